/*
 * Base NoHttp response listener that turns a finished request into one of two app-level outcomes.
 * onSucceed reads the state code that the request's parser stored in the response headers. It
 * calls on_StateSuccess only when that code equals the success code, and on_StateDefeated
 * otherwise. onFailed shows a toast chosen by the exception type, logs the error and also ends in
 * on_StateDefeated. Subclasses must implement on_StateSuccess, and the other callbacks default to
 * doing nothing.
 */
package com.q.jack_util.http.listener

import com.q.jack_util.R
import com.q.jack_util.ToastUtil
import com.q.jack_util.base.BaseContext
import com.q.jack_util.http.request.JavaBeanRequest
import com.yanzhenjie.nohttp.Logger
import com.yanzhenjie.nohttp.error.NetworkError
import com.yanzhenjie.nohttp.error.NotFoundCacheError
import com.yanzhenjie.nohttp.error.TimeoutError
import com.yanzhenjie.nohttp.error.URLError
import com.yanzhenjie.nohttp.error.UnKnownHostError
import com.yanzhenjie.nohttp.rest.OnResponseListener
import com.yanzhenjie.nohttp.rest.Response

abstract class HttpListener<T> : OnResponseListener<T> {
    override fun onStart(what: Int) {
    }

    override fun onSucceed(what: Int, response: Response<T>) {
        // Stores the request's what value as a header string, so what 3 becomes the header what=3
        // and travels with the response.
        response.getHeaders().add("what", what.toString() + "")//将what状态码也返回
        // JavaBeanRequest.parseResponse writes this header, so a missing or different code, such
        // as the token-failure code, goes to on_StateDefeated.
        if (response.headers.getValue(JavaBeanRequest.HEADER_STATE_CODE, 0) == JavaBeanRequest.STATE_CODE_SUCCESS) {
            on_StateSuccess("", response.get())
        } else {
            on_StateDefeated(response.get())
        }
    }

    open fun on_StateDefeated(response: T?) {

    }

    abstract fun on_StateSuccess(url: String?, bean: T?)

    override fun onFailed(what: Int, response: Response<T>) {
        val exception = response.exception
        if (exception is NetworkError) {
            ToastUtil.Short(R.string.error_please_check_network)
        } else if (exception is TimeoutError) {
            ToastUtil.Short(R.string.error_timeout)
        } else if (exception is UnKnownHostError) {
            ToastUtil.Short(R.string.error_not_found_server)
        } else if (exception is URLError) {
            ToastUtil.Short(R.string.error_url_error)
        } else if (exception is NotFoundCacheError) {
            ToastUtil.Short(R.string.error_not_found_cache)
        } else {
            // Reached only for exception types not matched above: status 503 gets its own message,
            // and anything else shows the exception class name and message.
            if (response.responseCode() == 503)
                ToastUtil.Short(R.string.erver_is_shut_down)
            else
                ToastUtil.Short(BaseContext.getContext().getString(R.string.error_unknow) + exception.javaClass.simpleName + " msg:" + exception.message)
        }
        Logger.e("错误：" + exception.message)
        exception.printStackTrace()
        // Failures also end in on_StateDefeated, with whatever result the response holds, which
        // may be null.
        on_StateDefeated(response.get())

    }

    override fun onFinish(what: Int) {
    }

}
