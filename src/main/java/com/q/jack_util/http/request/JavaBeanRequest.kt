/*
 * NoHttp request that decodes a JSON reply whose code and msg fields report the server-side
 * outcome, and maps it with fastjson to a bean of the given class. parseResponse copies the code
 * into a response header, and HttpListener.onSucceed later reads that header to choose success or
 * defeat. Along the way it shows optional toasts, reacts to the token-failure code and opens a web
 * view for HTML replies. setLogTextMap or setLogTextJson must run before the request so the parse
 * log carries the request details.
 */
package com.q.jack_util.http.request

import android.content.Context
import com.alibaba.fastjson.JSON
import com.blankj.ALog
import com.q.jack_util.Const
import com.q.jack_util.MainHandler
import com.q.jack_util.ToastUtil
import com.q.jack_util.base.ActivityManager
import com.q.jack_util.webview.Activity_WEBVIEW
import com.yanzhenjie.nohttp.Headers
import com.yanzhenjie.nohttp.RequestMethod
import com.yanzhenjie.nohttp.rest.Request
import com.yanzhenjie.nohttp.rest.StringRequest
import org.json.JSONException
import org.json.JSONObject

class JavaBeanRequest<T> constructor(
        var url: String,
        requestMethod: RequestMethod = RequestMethod.POST,
        private val clazz: Class<T>? = null//反射javabean的class
) :
        Request<T>(url, requestMethod) {
    companion object {
        val HEADER_TOKEN = "token"
        /**
         * Header name under which parseResponse stores the reply's code for the listener.
         */
        val HEADER_STATE_CODE = "czsx231code"
        val STATE_CODE = "code"
        val STATE_MSG = "msg"
        val STATE_CODE_SUCCESS = "1001"
        val STATE_CODE_TOKEN_FAILD = "1010"

    }

    private var isShowOkToast = false
    private var isShowFaildToast = true

    private var mLogText = ""
    private var mLogJsonObj = JSONObject();
    /**
     * @param okToast    成功的时候,是否吐司
     * @param faildToast 失败的时候,是否吐司
     */
    public fun setShowToast(okToast: Boolean, faildToast: Boolean) {
        isShowOkToast = okToast
        isShowFaildToast = faildToast
    }

    override fun parseResponse(responseHeaders: Headers, responseBody: ByteArray): T? {
        val result = StringRequest.parseResponseString(responseHeaders, responseBody)
        var payResult = JSONObject()
        try {
            payResult = JSONObject(result)
        } catch (e: JSONException) {
            payResult.put(STATE_CODE, "-1");
            payResult.put(STATE_MSG, "返回异常:" + result)
        }

        ALog.i(
                mLogText + "接收到的参数:\n" + if (payResult.toString().length > 0) payResult.toString() else result
        );
        mLogJsonObj.put("接收到的参数", payResult);
        ALog.json(mLogJsonObj.toString());
        val msg = payResult.optString(STATE_MSG);
        val state = payResult.optString(STATE_CODE);
        // Must happen before any return, because HttpListener.onSucceed compares this header with
        // STATE_CODE_SUCCESS.
        responseHeaders.set(JavaBeanRequest.HEADER_STATE_CODE, state);
        if (state == STATE_CODE_TOKEN_FAILD) {
            // Token handling is posted to the main thread and null is returned, so the listener
            // gets no bean, sees code 1010 and calls on_StateDefeated.
            MainHandler.getInstance().post { Const.onTokenFaild("凭证已失效,请重新登录",3) }
            return null
        }
        if (state == STATE_CODE_SUCCESS) {
            if (isShowOkToast)
                showToast(msg)
            return JSON.parseObject( result,clazz);
        } else {
            if (isShowFaildToast) {
                if (msg=="请填写用户信息"){
                    showToast(msg+"来自:"+url)
                }else {
                    showToast(msg)
                }
            }
            // An HTML page returned in place of JSON is shown in a web view on the top activity.
            if (result.startsWith("<!DOCTYPE html>")) {
                Activity_WEBVIEW.Launch(ActivityManager.getInstance().topActivity as Context, "接口异常", null, result)
            }
            // A failure reply still yields a bean when it carries a code, so on_StateDefeated can
            // read its fields; a blank code yields null.
            return if (state.isNullOrBlank()) {
                null
            } else {
                JSON.parseObject( result,clazz);
            }
        }
    }

    private fun showToast(msg: String) {
        // Posted so the toast is shown on the main thread, whatever thread parses the reply.
        MainHandler.getInstance().post(Runnable {
            ToastUtil.Long(msg)
        })
    }


    public fun setLogTextMap(
            classTag: String?,
            url: String,
            method: RequestMethod,
            downMap: Map<String, Any?>?
    ):JavaBeanRequest<T> {
        var params = StringBuffer()
        mLogJsonObj.put("来自", classTag);
        // the token itself stays out of the log
        mLogJsonObj.put("header", if (headers.getValues(HEADER_TOKEN).isNullOrEmpty()) "" else "***");
        mLogJsonObj.put("访问网址", url);
        mLogJsonObj.put("请求方式", method.toString() + "");
        mLogJsonObj.put(
                "-发送参数开始-",
                "-------------------------------------------------------"
        );
        // Each entry is logged under a numbered key, so {a=1, b=null} gives 参数0 = K:a , V:1 and
        // 参数1 = K:b , V:null.
        if (downMap != null) {
            var index = 0;
            for (it in downMap) {
                mLogJsonObj.put("参数" + index, "K:" + it.key + " , " + "V:" + it.value);
                params.append("K:" + it.key + " , " + "V:" + it.value + "\n");
                index++;
            }
        }
        mLogJsonObj.put(
                "-发送参数结束- ",
                "-------------------------------------------------------"
        );
        mLogText = (
                "来自: " + classTag + "\n" +
                        "访问网址:" + url + "  \n" +
                        "请求方式:" + method + "\n" +
                        "发送的参数: \n" +
                        params.toString()
                );
        return this
    }

    public fun setLogTextJson(requestText: String, json: String):JavaBeanRequest<T> {
        // Replaces only the plain-text log; the JSON log object keeps whatever setLogTextMap put
        // there.
        mLogText = (
                requestText + json
                );
return this
    }

}
