/*
 * Builds and sends NoHttp requests for an Activity or Fragment, and also handles single-file
 * upload and download. Settings go through chained setters that each return this. setRequest must
 * come first because it picks the host and the parameter map. A start method then hands the
 * instance to HttpInternalMethods. Headers in the shared companion map, plus the saved login
 * token, are copied onto a request by putHeader. Upload uses its own short-lived queue and reports
 * through UpLoadListener.
 */
package com.q.jack_util.http

import android.app.Activity
import androidx.fragment.app.Fragment
import com.blankj.ALog
import com.q.jack_util.Const
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.http.request.JavaBeanRequest
import com.yanzhenjie.nohttp.FileBinary
import com.yanzhenjie.nohttp.NoHttp
import com.yanzhenjie.nohttp.RequestMethod
import com.yanzhenjie.nohttp.rest.OnResponseListener
import com.yanzhenjie.nohttp.rest.Request
import com.yanzhenjie.nohttp.rest.Response
import org.json.JSONObject
import java.io.File

/**
 * 网络请求工具
 */
class HttpUtil{
    internal var mUrl = "空"
    /**
     * Set only by setRequest: true when an Activity was given, false for a Fragment.
     */
    internal var mIsActivityMode = false
    internal var mIsPost = true
    internal var mIsDialog = true//默认显示弹个
    internal var mDialogText:String?=null
    internal var mIsCanCancel = true//是否能被取消
    /**
     * Request parameters that each start method passes on to HttpInternalMethods unchanged.
     */
    internal var mMap:HashMap<String, Any?>? = null
    internal var mIsShowSuccessToast = false
    internal var mIsShowFaildToast = true
    internal var mBaseFragment:Fragment? = null
    internal var mBaseActivity:Activity? = null
    companion object {
        @JvmField
        val URL = "HTTP_URL"
        //统一header
        internal val mHeaderMap = HashMap<String, String?>()
        fun addHeader(key:String,value:String?){
            mHeaderMap[key] = value
        }

        //公共写法
        var UPLOAD_IMAGE = "image"
            private set
        var UPLOAD_FILE = "file"
            private set

    }
    /**
     * 显示弹个
     * @param isShowDialog 是否显示
     * @param dialogText 弹个内容
     * @param isCancel 是否能点击阴影区域自动取消
     */
    fun setDialog(isShowDialog: Boolean, dialogText: String?, isCancel: Boolean): HttpUtil {
        mIsDialog = isShowDialog
        // A null or blank text such as "  " falls back to "正在加载".
        mDialogText = if (dialogText != null && !dialogText.isBlank())dialogText else "正在加载"
        // When the dialog is turned off, mIsCanCancel keeps its earlier value, true by default.
        if (isShowDialog)mIsCanCancel = isCancel
        return this
    }

    /**
     * 主动设置 fragment或activity以及Map
     */
    fun setRequest(any: Any?, map: HashMap<String, Any?>?): HttpUtil {
        this.mMap = map
        if (any is Fragment) {
            this.mIsActivityMode = false
            this.mBaseFragment = any
            // The activity is read from the fragment at this moment, so it is null if the fragment
            // is not attached yet.
            mBaseActivity = mBaseFragment?.activity
        } else if (any is Activity) {
            this.mIsActivityMode = true
            this.mBaseActivity = any
            this.mBaseFragment = null
        } else {
            // Any other argument, null included, fails here rather than later in a start method.
            throw NullPointerException("必须传入fragment或者actvity")
        }
        return this
    }

    /**
     * 是否Post请求 默认是
     */
    @JvmOverloads
    fun isPost(ispost: Boolean): HttpUtil {
        this.mIsPost = ispost
        return this
    }

    /**
     * 请求成功是否显示toast 默认不显示
     */
    @JvmOverloads
    fun isToastTrue(isShow: Boolean): HttpUtil {
        mIsShowSuccessToast = isShow
        return this
    }
    /**
     * 默认请求失败显示toast
     */
    @JvmOverloads
    fun isToastFalse(isShow: Boolean): HttpUtil {
        mIsShowFaildToast = isShow
        return this
    }
    /**
     * 在activity中启动
     */
    fun  <T> startActivityMap(listener: HttpListener<T>): JavaBeanRequest<T>? {
        // Throws only when a fragment was given but no activity could be taken from it. If
        // setRequest was never called, both are null and the request still starts.
        if (mBaseActivity == null && mBaseFragment != null)throw ClassCastException("setRequest方法比如传入activity")
        return HttpInternalMethods.startMap(true,this,mMap,listener)
    }
    /**
     * 在activity中启动
     */
    fun <T> startActivityJson(listener: HttpListener<T>): JavaBeanRequest<T>?{
        if (mBaseActivity == null && mBaseFragment != null)throw ClassCastException("setRequest方法比如传入activity")
        return HttpInternalMethods.startJson(true,this,mMap,listener)
    }
    /**
     * 在fragment中启动
     */
    fun  <T> startFragmentMap(listener: HttpListener<T>): JavaBeanRequest<T>?{
        // Only logs here; the request still starts in fragment mode with a null fragment.
        if (mBaseFragment == null)ALog.e("如不传入fragment,请使用httputil.startActivityMap方法")
        return HttpInternalMethods.startMap(false,this,mMap,listener)
    }
    /**
     * 在fragment中启动
     */
    fun <T> startFragmentJson(listener: HttpListener<T>): JavaBeanRequest<T>?{
        if (mBaseFragment == null)ALog.e("如不传入fragment,请使用httputil.startActivityMap方法")
        return HttpInternalMethods.startJson(false,this,mMap,listener)
    }

    /**
     * 统一header
     * @param request 此次请求
     */
    fun <T> putHeader(request: Request<T>?){
        // The shared headers are set first and the token last, so a shared header stored under the
        // token key is overwritten.
        mHeaderMap.forEach {entry ->
            request?.setHeader(entry.key,entry.value)
        }
        // The login token saved by Const.saveUserInfo goes with every request while there is one.
        Const.Value.token?.takeIf { it.isNotEmpty() }?.let { request?.setHeader(JavaBeanRequest.HEADER_TOKEN, it) }
    }

    fun downLoad(isDeleteOld:Boolean,url:String?,name:String?,upLoadListener: UpLoadListener) {
        // A null or blank URL returns at once, and no listener callback is made.
        if (url == null || url.isBlank())return
        var nameIn = name
        if (nameIn == null || nameIn.isBlank()){
            nameIn = url.substring(url.lastIndexOf("/")+1)
        }
        HttpInternalMethods.DownLoad(isDeleteOld ,url, nameIn, upLoadListener)
    }
    fun upLoad(key:String,stateCode:Int, url:String, local:String?, listener: UpLoadListener){
        // Each upload gets its own queue, which onFinish stops.
        val requestQueue = NoHttp.newRequestQueue()
                val request = NoHttp.createStringRequest(url, RequestMethod.POST)
                request.add(key, FileBinary(File(local)))
                // stateCode is the NoHttp "what" value and comes back to the caller as the tag in
                // uploadSuccess.
                requestQueue.add(stateCode,request,object : OnResponseListener<String>{
                    override fun onStart(what: Int) {
                        //开始了
                    }

                    override fun onSucceed(what: Int, response: Response<String>) {
                        // A body that is not JSON is reported as "访问失败", the same text as a
                        // network failure.
                        val jsonObject = try { JSONObject(response.get()) } catch (e: Exception) { listener.upLoadFail("访问失败"); return }
                        // The state field is compared as a string. On a match, the uploaded file's
                        // address is read from data.url.
                        if (jsonObject.optString(JavaBeanRequest.STATE_CODE) == JavaBeanRequest.STATE_CODE_SUCCESS){
                            val optJSONObject = jsonObject.optJSONObject("data")
                            val url = optJSONObject.optString("url")
                            listener.uploadSuccess(stateCode,url)
                            ALog.i("上传成功:${response.get()}")
                        }else{
                            val string = jsonObject.optString(JavaBeanRequest.STATE_MSG)
                            listener.upLoadFail(string)
                            ALog.i("上传失败:${response.get()}")
                        }
                    }

                    override fun onFailed(what: Int, response: Response<String>) {
                        listener.upLoadFail("访问失败")
                    }

                    // finish is called after either outcome, and the private queue is then
                    // stopped.
                    override fun onFinish(what: Int) {
                        listener.finish()
                        requestQueue.stop()
                    }
                })
    }
    /**
     * Callbacks for upLoad; each upload gets either uploadSuccess or upLoadFail, then finish.
     */
    interface UpLoadListener {
        /**
         * 上传失败!
         */
        fun upLoadFail(msg: String)
        /**
         * 上传成功
         */
        fun uploadSuccess(tag:Int,url: String)

        /**
         * 结束了
         */
        fun finish()
    }
}
