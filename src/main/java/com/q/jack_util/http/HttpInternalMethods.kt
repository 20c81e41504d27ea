/*
 * Builds and starts NoHttp requests for the HttpUtil wrapper: form or JSON calls that parse into a
 * bean type, a single-file upload, and a file download. startMap and startJson take the URL out of
 * the parameter map, read the bean class from the listener's generic superclass, copy headers and
 * the calling screen's name onto a JavaBeanRequest, then pass it to startCommon. startCommon wraps
 * the listener with dialog and toast settings from HttpUtil and runs the request. upLoad and
 * DownLoad each open their own queue and stop it once the transfer ends.
 */
package com.q.jack_util.http

import com.blankj.ALog
import com.q.jack_util.JsonMananger
import com.q.jack_util.StorageUtil
import com.q.jack_util.ToastUtil
import com.q.jack_util.dialog.LoadingDialog
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.http.listener.callBackListenerImp
import com.q.jack_util.http.request.JavaBeanRequest
import com.yanzhenjie.nohttp.FileBinary
import com.yanzhenjie.nohttp.Headers
import com.yanzhenjie.nohttp.NoHttp
import com.yanzhenjie.nohttp.RequestMethod
import com.yanzhenjie.nohttp.download.DownloadListener
import com.yanzhenjie.nohttp.download.DownloadRequest
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor
import com.yanzhenjie.nohttp.rest.OnResponseListener
import com.yanzhenjie.nohttp.rest.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.lang.reflect.ParameterizedType

/**
 * Holds no state of its own; every setting is read from or written to the HttpUtil passed in.
 */
object HttpInternalMethods {
    /**
     * Sends downMap as form parameters; returns null, sending nothing, when downMap or httpUtil is
     * null.
     */
    fun <T> startMap(
        isActivityMode: Boolean,
        httpUtil: HttpUtil?,
        downMap: MutableMap<String, Any?>?,
        listener: HttpListener<T>
    ): JavaBeanRequest<T>? {
        if (downMap == null) return null
        if (httpUtil == null) return null
        httpUtil.mIsActivityMode = isActivityMode
        httpUtil.mUrl = downMap["HTTP_URL"].toString()
        // The URL travels in the same map as the parameters, so it is removed here to keep it out
        // of the request body and the log.
        downMap.remove("HTTP_URL")
        // The listener's class must directly extend a parameterized type; for object :
        // HttpListener<UserBean>, tClass becomes UserBean's class, and an unparameterized listener
        // makes the cast throw.
        val `type` = listener.javaClass.genericSuperclass
        val tClass =
            (`type` as ParameterizedType).actualTypeArguments[0] as Class<T>
        val request = JavaBeanRequest(
            httpUtil.mUrl,
            if (httpUtil.mIsPost) RequestMethod.POST else RequestMethod.GET,
            tClass
        )
        // Headers go on before the parameters, so they are set whatever body follows.
        httpUtil.putHeader(request)
        //请求的名称,哪个界面
        var requestClassName: String? = null
        // Only the screen matching the mode is checked, so in activity mode a set fragment is
        // ignored, and the name stays null when that screen is unset.
        if (isActivityMode) {
            if (httpUtil.mBaseActivity != null) {
                requestClassName = httpUtil.mBaseActivity?.javaClass?.simpleName
            }
        } else {
            if (httpUtil.mBaseFragment != null) {
                requestClassName = httpUtil.mBaseFragment?.javaClass?.simpleName
            }
        }
        // The same map feeds both the log text and the request parameters, so the log shows
        // exactly what is sent.
        request.setLogTextMap(
            requestClassName,
            httpUtil.mUrl,
            request.requestMethod,
            downMap
        ).add(downMap)

        return startCommon<T>(httpUtil, request, downMap, listener)
    }

    /**
     * Same flow as startMap, but the map goes out as a JSON body instead of form parameters.
     */
    fun <T> startJson(
        isActivityMode: Boolean,
        httpUtil: HttpUtil?,
        downMap: MutableMap<String, Any?>?,
        listener: HttpListener<T>
    ): JavaBeanRequest<T>? {
        if (downMap == null) return null
        if (httpUtil == null) return null
        httpUtil.mIsActivityMode = isActivityMode
        httpUtil.mUrl = downMap["HTTP_URL"].toString()
        downMap.remove("HTTP_URL")
        val `type` = listener.javaClass.genericSuperclass
        val tClass =
            (`type` as ParameterizedType).actualTypeArguments[0] as Class<T>
        val request = JavaBeanRequest(
            httpUtil.mUrl,
            if (httpUtil.mIsPost) RequestMethod.POST else RequestMethod.GET,
            tClass
        )

        httpUtil.putHeader(request)

        // Serialized once, so the logged JSON and the sent body are the same string.
        val json: String = JsonMananger.mapToJson(downMap)

        //请求的名称,哪个界面
        var requestClassName: String? = null
        if (isActivityMode) {
            if (httpUtil.mBaseActivity != null) {
                requestClassName = httpUtil.mBaseActivity?.javaClass?.simpleName
            }
        } else {
            if (httpUtil.mBaseFragment != null) {
                requestClassName = httpUtil.mBaseFragment?.javaClass?.simpleName
            }
        }

        request.setLogTextJson(
            "来自: " + requestClassName + "\n" +
                "访问网址:" + httpUtil.mUrl + "  \n" +
                "请求方式:" + request.requestMethod + "\n" +
                "发送的参数: \n",
            json
        ).setDefineRequestBodyForJson(json)
        return startCommon<T>(httpUtil, request, downMap, listener)
    }

    /**
     * Shared tail of startMap and startJson: wraps the listener, applies dialog and toast options,
     * and starts the call.
     */
    private fun <T> startCommon(
        httpUtil: HttpUtil?,
        request: JavaBeanRequest<T>,
        downMap: Map<String, Any?>?,
        listener: HttpListener<T>
    ): JavaBeanRequest<T>? {
        if (httpUtil == null) return null
        // A null map returns the request unsent; both public callers already reject a null map, so
        // this path is reached only by other callers.
        if (downMap == null) return request
        //对httplistener进行代理

        val listenerImp = callBackListenerImp(
            httpUtil.mIsActivityMode,
            request.url,
            httpUtil.mBaseActivity,
            httpUtil.mBaseFragment,
            httpUtil.mIsDialog,
            LoadingDialog(httpUtil.mBaseActivity),
            listener
        )

        // The dialog text and cancel flag come from HttpUtil, so they must be set there before
        // start is called.
        if (listenerImp.mDialog != null) {
            listenerImp.mDialog?.settext(httpUtil.mDialogText)?.back_able(httpUtil.mIsCanCancel)
        }

        request.setShowToast(httpUtil.mIsShowSuccessToast, httpUtil.mIsShowFaildToast)
        // Every request goes out with the same what value 0, so responses cannot be told apart by
        // that id.
        AsyncRequestExecutor.INSTANCE.execute(0, request, listenerImp) //执行网络访问
        return request
    }

    /**
     * Posts the file at path as the "image" field and reports the returned URL, echoing stateCode
     * back on success.
     */
    fun upLoad(stateCode: Int, url: String, path: String, listener: HttpUtil.UpLoadListener) {
        val queue =
            NoHttp.newRequestQueue()
        val request =
            NoHttp.createStringRequest(url, RequestMethod.POST)
        request.add("image", FileBinary(File(path)))
        // A fresh queue per upload; onFinish stops it, so it does not outlive one request.
        queue.add(stateCode, request, object : OnResponseListener<String> {
            override fun onStart(what: Int) {
            }

            override fun onSucceed(what: Int, response: Response<String>) {
                ALog.i("上传文件:" + path + "\n上传回调:" + response.get())
                try {
                    val jsonObject = JSONObject(
                        response.get()
                    )
                    val state = jsonObject.optInt(JavaBeanRequest.STATE_CODE, -1)
                    // Success needs three things in turn: the state code equal to
                    // STATE_CODE_SUCCESS, a "data" object, and a "url" inside it; a reply like
                    // {state: success, data: {url: "a.png"}} yields uploadSuccess(stateCode,
                    // "a.png"), and the first missing piece ends with upLoadFail.
                    if (state != JavaBeanRequest.STATE_CODE_SUCCESS.toInt()) {
                        val msg = jsonObject.optString(JavaBeanRequest.STATE_MSG, "上传失败")
                        listener.upLoadFail(msg)
                        return
                    }
                    val data = jsonObject.optJSONObject("data")
                    if (data == null) {
                        listener.upLoadFail("上传失败,数据空")
                        return
                    }
                    // This url shadows the parameter; the null fallback makes a missing key reach
                    // the check below.
                    val url = data.optString("url", null)
                    if (url == null) {
                        listener.upLoadFail("上传失败,地址空")
                        return
                    }
                    listener.uploadSuccess(stateCode, url)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    ToastUtil.Short("上传失败,格式解析异常")
                    listener.upLoadFail("上传失败,格式解析异常")
                }
            }

            override fun onFailed(what: Int, response: Response<String>) {
                ToastUtil.Short("访问服务器失败")
                listener.upLoadFail("访问服务器失败")
            }

            // Called once the request is done, so finish reaches the caller and the queue closes
            // whatever the outcome.
            override fun onFinish(what: Int) {
                listener.finish()
                queue.stop()
            }
        })
    }


    /**
     * 下载文件
     */
    fun DownLoad(
        isDeleteOld: Boolean,
        url: String?,
        name: String?,
        upLoadListener: HttpUtil.UpLoadListener
    ) {
        // Each download gets its own queue, stopped by whichever of error, finish or cancel fires.
        val downloadQueue =
            NoHttp.newDownloadQueue()
        val callback: DownloadListener = object : DownloadListener {
            override fun onDownloadError(what: Int, exception: Exception?) {
                ALog.i("发生错误")
                exception?.printStackTrace()
                ToastUtil.Short("下载发生错误:" + exception?.message)
                upLoadListener.upLoadFail(exception?.message.toString())
                downloadQueue.stop()
                exception?.stackTrace
            }

            override fun onStart(
                what: Int,
                isResume: Boolean,
                rangeSize: Long,
                responseHeaders: Headers,
                allCount: Long
            ) {
                ALog.i("开始下载")
            }

            override fun onProgress(
                what: Int,
                progress: Int,
                fileCount: Long,
                speed: Long
            ) {
                // Logs the downloaded byte count, not the progress percentage.
                ALog.i("进度" + fileCount)
            }

            override fun onFinish(
                what: Int,
                filePath: String
            ) {
                ALog.i("下载完成:" + filePath)
                upLoadListener.uploadSuccess(100, filePath)
                downloadQueue.stop()
            }

            override fun onCancel(what: Int) {
                ALog.i("下载取消或则暂停")
                ToastUtil.Short("已取消下载")
                upLoadListener.upLoadFail("取消下载")
                downloadQueue.stop()
            }
        }
        // Saves into StorageUtil.DOWNLOAD_DIR under name with what id 803; false turns off range
        // download, and isDeleteOld decides whether an existing file is replaced.
        downloadQueue.add(
            803,
            DownloadRequest(
                url,
                RequestMethod.GET,
                StorageUtil.DOWNLOAD_DIR,
                name,
                false,
                isDeleteOld
            ),
            callback
        ) // 下载请求
    }
}
