/*
 * Wraps the app's recurring server calls (wallet figures, user profile, agreement pages, region
 * lookup, uploads, order actions and version checks) so screens can fire them with one call and
 * get a result back. Most calls build a new HttpUtil request from the caller plus an HttpMap
 * parameter set, then hand back a plain string through SimpleStringCallback3 or open a web page.
 * Several first pass the caller to check, which throws unless it is an Activity or Fragment. The
 * update check shares the mDownOk flag with its download callbacks, so once an APK has downloaded,
 * later checks do nothing.
 */
package com.q.common_code.helper

import android.app.Activity
import android.content.pm.PackageInfo
import androidx.fragment.app.Fragment
import com.allenliu.versionchecklib.callback.APKDownloadListener
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.UIData
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener
import com.q.common_code.constant.HttpMap
import com.q.common_code.constant.Url_Final
import com.q.common_code.entity.BaseBean
import com.q.common_code.entity.Bean_CheckVersion
import com.q.common_code.entity.Bean_Clause
import com.q.common_code.entity.Bean_MyOrderDetail
import com.q.common_code.popup.system.Popup_Toast
import com.q.jack_util.Bean_UserInfo
import com.q.jack_util.Const
import com.q.jack_util.StorageUtil
import com.q.jack_util.base.ActivityManager
import com.q.jack_util.base.BaseContext
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.callback.SimpleStringCallback3
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.str2Int
import com.q.jack_util.kotlin.toast_Long
import com.q.jack_util.kotlin.toast_Short
import com.q.jack_util.webview.Activity_WEBVIEW
import com.yanzhenjie.nohttp.FileBinary
import com.yanzhenjie.nohttp.NoHttp
import com.yanzhenjie.nohttp.RequestMethod
import com.yanzhenjie.nohttp.rest.OnResponseListener
import com.yanzhenjie.nohttp.rest.Response
import java.io.File
import kotlin.system.exitProcess
import razerdp.basepopup.BasePopupWindow

/**
 * Singleton, so mDownOk is one flag for the whole process: getUpdateApp reads it, the
 * download-success callback sets it, and the force-update callback clears it.
 */
object Helper_QuickHttp {

    //记录是否已经下载了，下载了以后不再弹窗，避免冲突
    var mDownOk = false


    /**
     * 获取押金金额
     */
    fun getDepositMoney(any: Any?, simpleStringCallback: SimpleStringCallback3) {
        // Runs before the request is built, so a wrong caller type fails at once.
        check(any)
        HttpUtil()
                .setRequest(any, HttpMap.deposit())
                .setDialog(false, "", true)
                .startActivityMap(object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, response: BaseBean?) {
                        // An empty data string is reported as "0" so callers can show an amount;
                        // null data fails the length test and is passed on as null. For example,
                        // "" becomes "0" and "12.50" stays "12.50".
                        simpleStringCallback.onCallback(
                                if (response?.data?.length == 0) "0" else response?.data, "", true
                        )
                    }
                })

    }


    /**
     * 获取余额
     */
    fun getBalance(any: Any?, simpleStringCallback: SimpleStringCallback3) {
        // Same flow as getDepositMoney, but started with startFragmentMap and without the
        // setDialog call.
        check(any)
        HttpUtil()
                .setRequest(any, HttpMap.userMoney())
                .startFragmentMap(object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, response: BaseBean?) {
                        // The same empty-to-"0" rule as the deposit call.
                        simpleStringCallback.onCallback(
                                if (response?.data?.length == 0) "0" else response?.data, "", true
                        )
                    }
                })
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo(any: Any?, listener: HttpListener<Bean_UserInfo>?) {

        check(any)
        HttpUtil()
                .setRequest(any, HttpMap.userInfo())
                .setDialog(false, "", true)
                .startFragmentMap(object : HttpListener<Bean_UserInfo>() {
                    override fun on_StateSuccess(url: String?, response: Bean_UserInfo?) {
                        // Only a response with non-null data updates the global user and reaches
                        // the listener, so a null listener or empty data ends the call silently.
                        response?.data?.let {
                            // Stored before the listener runs, so the listener already sees the
                            // new Const.userInfo.
                            Const.userInfo = it
                            listener?.on_StateSuccess(url, response)
                        }
                    }
                })
    }

    private fun check(any: Any?) {
        // A null caller fails this test too, because null is neither type.
        if (any !is Activity && any !is Fragment) throw ClassCastException("Please pass in activity or fragment")
    }


    //获取用户协议
    fun getClause(any: BaseFragment?) {
        check(any)
        HttpUtil()
                .setRequest(any, HttpMap.getShowAgreeMent())
                .startFragmentMap(object : HttpListener<Bean_Clause>() {
                    override fun on_StateSuccess(url: String?, response: Bean_Clause?) {
                        response?.data?.let {
                            // The fragment's activity hosts the web page; the page title is fixed
                            // and the URL comes from the server.
                            Activity_WEBVIEW.Launch(any?.mActivity, "用户服务协议", it.url, null)
                        }
                    }
                })
    }

    //获取隐私协议
    fun getPrivacy(any: BaseFragment?) {
        check(any)
        HttpUtil()
                .setRequest(any, HttpMap.getPrivacyAgreeMent())
                .startFragmentMap(object : HttpListener<Bean_Clause>() {
                    override fun on_StateSuccess(url: String?, response: Bean_Clause?) {
                        response?.data?.let {
                            // Same as getClause, with a different endpoint and title.
                            Activity_WEBVIEW.Launch(any?.mActivity, "隐私权政策", it.url, null)
                        }
                    }
                })
    }


    //获取app新版本
    fun getUpdateApp(any: BaseFragment?) {
        // After a successful download, every later call returns here without a request. This
        // happens before check, so a null fragment is not rejected on this path.
        if (mDownOk) {
            return
        } else {
            Helper_QuickHttp.check(any)
            HttpUtil()
                    .setRequest(any, HttpMap.getUpdateApp())
                    .setDialog(false, null, false)
                    .startFragmentMap(object : HttpListener<Bean_CheckVersion>() {
                        override fun on_StateSuccess(url: String?, response: Bean_CheckVersion?) {
                            response?.data?.let {
                                //3、4 不弹出更新，1 为强制更新
                                if (it.is_update == 3) return
                                // Codes 3 and 4 mean no prompt. Any other code goes on to the
                                // version test, and only code 1 makes the update forced.
                                if (it.is_update == 4) return
                                //如果网络获取到版本号比当前版本号更大，则下载；逐段比较，如 2.0 大于 1.2.0
                                val compare = it.app_version?.replace(".", "")
                                        .str2Int()
                                // Compares segment by segment so that multi-digit parts work:
                                // server "1.10.0" against installed "1.9.3" gives differences 0,
                                // 1, and the first non-zero one (1) marks the server version as
                                // newer.
                                val newer = it.app_version.orEmpty().split(".")
                                val current = Helper_QuickHttp.getVersionName().split(".")
                                // Runs over the longer of the two lists. getOrNull hands a null
                                // segment to str2Int when one version has fewer parts.
                                val difference = (0 until maxOf(newer.size, current.size))
                                        .map { i -> newer.getOrNull(i).str2Int() - current.getOrNull(i).str2Int() }
                                        .firstOrNull { d -> d != 0 } ?: 0
                                // Zero means equal and negative means the installed version is
                                // newer; either way no dialog.
                                if (difference <= 0) return
                                //下载连接存在但不是apk
                                if (!it.url.isNullOrBlank() && it.url?.contains(".apk") != true) return
                                // At this point the URL is either null or blank, or it contains
                                // ".apk".
                                val isForce = it.is_update == 1
                                // downloadOnly builds a dialog from the server's version, intro
                                // text and URL; nothing runs until executeMission.
                                val builder = AllenVersionChecker
                                        .getInstance()
                                        .downloadOnly(
                                                UIData.create()
                                                        .setTitle("发现新版本 v" + it.app_version)
                                                        .setContent(it.intro + "\n点击确认开始下载")
                                                        .setDownloadUrl(it.url)
                                        )
                                builder.downloadAPKPath = StorageUtil.DOWNLOAD_DIR
                                // The version code is the server version with its dots removed,
                                // read by str2Int; "2.1.0" gives the string "210".
                                builder.newestVersionCode = compare
                                // Downloads again even if an earlier file exists in DOWNLOAD_DIR.
                                builder.isForceRedownload = true
                                builder.apkDownloadListener = object : APKDownloadListener {
                                    override fun onDownloading(progress: Int) {}
                                    // Setting the flag here is what makes later getUpdateApp calls
                                    // return early; cancelAllMission then stops any other
                                    // version-check work.
                                    override fun onDownloadSuccess(file: File) {
                                        //下载完成后记录状态并取消所有任务
                                        mDownOk = true
                                        AllenVersionChecker.getInstance()
                                                .cancelAllMission()
                                    }

                                    override fun onDownloadFail() {}
                                }
                                // Only code 1 gets a force-update listener; other codes leave the
                                // dialog dismissible.
                                if (isForce) {
                                    builder.forceUpdateListener = object : ForceUpdateListener {
                                        override fun onShouldForceUpdate() {
                                            // Cleared before shutting down. Every activity is
                                            // removed first, and the process exits only when the
                                            // manager reports that removal is done.
                                            mDownOk = false
                                            //销毁所有的activity后退出进程
                                            ActivityManager.getInstance()
                                                    .removeAllActivity(object :
                                                            ActivityManager.onManagerCallback {
                                                        override fun onRemoveAllActivityOver() {
                                                            exitProcess(0)
                                                        }
                                                    })
                                        }
                                    }
                                }
                                // Starts the dialog and download using the fragment's host
                                // activity.
                                builder.executeMission(any?.activity)
                            }
                        }
                    })
        }
    }

    //用户服务协议
    fun getServiceContract(any: BaseFragment?) {
        check(any)
        HttpUtil()
                .setRequest(any, HttpMap.userAgreement())
                .startFragmentMap(object : HttpListener<Bean_Clause>() {
                    override fun on_StateSuccess(url: String?, response: Bean_Clause?) {
                        response?.data?.let {
                            // Fetches from a different endpoint than getClause but opens it under
                            // the same title.
                            Activity_WEBVIEW.Launch(any?.mActivity, "用户服务协议", it.url, null)
                        }
                    }
                })
    }


    //获取region_id

    fun getAddressId(
            any: BaseFragment?,
            oldList: ArrayList<String>?,
            simpleStringCallback: SimpleStringCallback3
    ) {
        //如果没有传地址或地址为空，则默认使用地图获取的
        val list = arrayListOf(
                GDLocationUtil.sLocation?.province,
                GDLocationUtil.sLocation?.city,
                GDLocationUtil.sLocation?.district
        )
        // The fallback list is built from the last location before this check. Its entries may be
        // null when no location is known. A caller list is used only when it is non-null and
        // non-empty.
        check(any)
        HttpUtil()
                .setRequest(any, HttpMap.getcityId(if (oldList.isNullOrEmpty()) list else oldList))
                .startFragmentMap(object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, response: BaseBean?) {
                        // Success with null data calls back nothing. A failed request calls back
                        // "" with false, so callers should test the flag rather than the string.
                        response?.data?.let {
                            simpleStringCallback.onCallback(it, null, true)
                        }
                    }

                    override fun on_StateDefeated(response: BaseBean?) {
                        simpleStringCallback.onCallback("", null, false)
                    }
                })
    }


    //上传文件
    interface UploadFileListener {
        /**
         * On success, string is the upload response text with isOk true; on failure, it is null
         * with isOk false.
         */
        fun onUploadOk(string: String?, isOk: Boolean)
    }


    /**
     * Uploads through HttpUtil with the UPLOAD_FILE type and tag 0. The fragment may be null, and
     * then no progress is shown or hidden.
     */
    fun toUploadFile(
            fragment: BaseFragment?,
            hint: String?,
            filePath: String?,
            uploadListener: UploadFileListener
    ) {
        // Shown before the upload starts; each result branch below hides it before calling the
        // listener.
        fragment?.showProgress(hint ?: "正在上传", false)
        HttpUtil().upLoad(
                HttpUtil.UPLOAD_FILE, 0,
                Url_Final.getUrl("napi/tool/uploadSoundFile"),
                filePath,
                object : HttpUtil.UpLoadListener {
                    override fun uploadSuccess(tag: Int, s: String) {
                        fragment?.hideProgress()
                        uploadListener.onUploadOk(s, true)
                    }

                    // The user sees a toast here, so the listener only needs the false flag.
                    override fun upLoadFail(message: String) {
                        toast_Short("上传失败,请重试")
                        fragment?.hideProgress()
                        uploadListener.onUploadOk(null, false)
                    }

                    // Left empty: progress is already hidden in both result branches.
                    override fun finish() {

                    }
                })
    }

    /**
     * Same contract as toUploadFile, but posts the file directly with NoHttp to a different
     * endpoint.
     */
    fun toUploadFile2(
            fragment: BaseFragment?,
            hint: String?,
            filePath: String?,
            uploadListener: UploadFileListener
    ) {
        fragment?.showProgress(hint ?: "正在上传", false)
        // A queue is made for each call and stopped in onFinish, so queues do not pile up across
        // uploads.
        val requestQueue = NoHttp.newRequestQueue()
        val request = NoHttp.createStringRequest(
                Url_Final.getUrl("napi/tool/uploadFile"),
                RequestMethod.POST
        )
        // filePath must be a non-null path, because java.io.File rejects a null path.
        request.add("file", FileBinary(File(filePath)))
        requestQueue.add(0, request, object : OnResponseListener<String> {
            override fun onStart(what: Int) {}
            override fun onSucceed(what: Int, response: Response<String>) {
                // Hands the raw response body string to the listener without parsing it.
                uploadListener.onUploadOk(response.get(), true)
            }

            override fun onFailed(what: Int, response: Response<String>) {
                toast_Short("上传失败,请重试")
                uploadListener.onUploadOk(null, false)
            }

            // Progress is hidden here rather than in the result callbacks, so the listener runs
            // while the progress is still up.
            override fun onFinish(what: Int) {
                fragment?.hideProgress()
                requestQueue.stop()
            }
        })
    }

    /**
     * Same flow as toUploadFile, but with the UPLOAD_IMAGE type and the image endpoint.
     */
    fun toUploaImage(
            fragment: BaseFragment?,
            hint: String?,
            filePath: String?,
            uploadListener: UploadFileListener
    ) {
        fragment?.showProgress(hint ?: "正在上传", false)
        HttpUtil().upLoad(
                HttpUtil.UPLOAD_IMAGE, 0,
                Url_Final.getUrl("napi/tool/uploadImage"),
                filePath,
                object : HttpUtil.UpLoadListener {
                    override fun uploadSuccess(tag: Int, s: String) {
                        fragment?.hideProgress()
                        uploadListener.onUploadOk(s, true)
                    }

                    override fun upLoadFail(message: String) {
                        toast_Short("上传失败,请重试")
                        fragment?.hideProgress()
                        uploadListener.onUploadOk(null, false)
                    }

                    override fun finish() {}
                })
    }


    //获取app version名字
    private fun getVersionName(): String {
        // Returns "" when the context or package info is missing. The version test then splits it
        // into a single empty segment.
        var packInfo: PackageInfo? = null
        packInfo = BaseContext.getContext()
                ?.packageManager
                ?.getPackageInfo(BaseContext.getContext()?.packageName, 0)
        return packInfo?.versionName
                ?: ""
    }


    //处理订单，isFire 为 true 传1，否则传2
    fun fire(
            any: BaseFragment?,
            order_id: String?,
            isFire: Boolean,
            reason: String?,
            simpleStringCallback: SimpleStringCallback3
    ) {
        check(any)
        HttpUtil()
                .setRequest(any, HttpMap.fire(order_id, if (isFire) 1 else 2, reason))
                .startFragmentMap(object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, response: BaseBean?) {
                        toast_Short("操作成功")
                        // Success carries no data; the callback only signals that the refresh can
                        // go ahead.
                        simpleStringCallback.onCallback(null, null, true)
                    }
                })
    }


    //确认完成申请

    fun orderConfirm(any: BaseFragment?, id: String?, simpleStringCallback: SimpleStringCallback3) {
        check(any)
        HttpUtil()
                .setRequest(any, HttpMap.orderConfirm(id))
                .startFragmentMap(object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, response: BaseBean?) {
                        toast_Short("已提交,等待雇主验收")
                        simpleStringCallback.onCallback(null, null, true)
                    }
                })
    }

    //确认完成申请

    fun employerOrderConfirm(any: BaseFragment?, order_id: String?, master_id: String?, isOk: Boolean, reason: String?, simpleStringCallback: SimpleStringCallback3) {
        check(any)
        HttpUtil()
                .setRequest(any, HttpMap.employerOrderConfirm(order_id, master_id, isOk, reason))
                .startFragmentMap(object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, response: BaseBean?) {
                        toast_Short("操作成功")
                        simpleStringCallback.onCallback(null, null, true)
                    }
                })
    }

    //雇主  确认完成申请

    fun employersConfirm(any: BaseFragment?, id: String?, master_ids: String?, simpleStringCallback: SimpleStringCallback3) {
        check(any)
        HttpUtil()
                .setRequest(any, HttpMap.employerConfirm(master_ids, id))
                .startFragmentMap(object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, response: BaseBean?) {
                        // Shows the server's own message instead of fixed text.
                        toast_Long(response?.msg)
                        simpleStringCallback.onCallback(null, null, true)
                    }
                })
    }


    //员工签到

    fun sign(any: BaseFragment?, order_id: String?, simpleStringCallback: SimpleStringCallback3) {
        check(any)
        HttpUtil()
                .setRequest(any, HttpMap.workerSign(order_id))
                .startFragmentMap(object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, response: BaseBean?) {
                        toast_Long("您已开始服务")
                        simpleStringCallback.onCallback(null, null, true)
                    }
                })
    }


    //取消任务

    fun cancel_Order(
            any: BaseFragment?,
            reason: String?,
            id: String?,
            orderId: String?,
            simpleStringCallback: SimpleStringCallback3
    ) {
        check(any)
        HttpUtil()
                .setRequest(any, HttpMap.cancelOrder(id, orderId, reason))
                .startFragmentMap(object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, response: BaseBean?) {
                        toast_Short("取消成功")
                        simpleStringCallback.onCallback(null, null, true)
                    }
                })
    }

    //员工取消任务
    fun cancel_Order_ByWorker(
            any: BaseFragment?,
            reason: String?,
            id: String?,
            orderId: String?,
            simpleStringCallback: SimpleStringCallback3
    ) {
        check(any)
        HttpUtil()
                .setRequest(any, HttpMap.cancelOrderByWorker(id))
                .startFragmentMap(object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, response: BaseBean?) {
                        toast_Short("操作成功")
                        simpleStringCallback.onCallback(null, null, true)
                    }
                })
    }

    //接单或拒绝，type 为操作类型

    fun lobby_do_order(any: BaseFragment?, id: String?, type: Int, simpleStringCallback: SimpleStringCallback3) {
        // Unlike the calls above, this one does not call check. The reason is sent as an empty
        // string, while lobby_refuse_Order uses the same endpoint with a reason.
        HttpUtil()
                .setRequest(any, HttpMap.lobby_do_order(id, type, ""))
                .startFragmentMap(object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, response: BaseBean?) {
                        toast_Short("确认成功")
                        simpleStringCallback.onCallback(null, null, true)
                    }
                })
    }

    /**
     * 工人验收	work_finish
     */
    fun workFinish(any: BaseFragment?, id: String?, simpleStringCallback: SimpleStringCallback3) {
        // Skips check as well; success shows a toast and signals true.
        HttpUtil()
                .setRequest(any, HttpMap.workFinish(id))
                .startFragmentMap(object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, response: BaseBean?) {
                        toast_Short("申请成功")
                        simpleStringCallback.onCallback(null, null, true)
                    }
                })
    }


    fun lobby_refuse_Order(
            any: BaseFragment?,
            reason: String?,
            id: String?,
            type: Int,
            simpleStringCallback: SimpleStringCallback3
    ) {

        // Same endpoint as lobby_do_order; type selects the action on the server side.
        HttpUtil()
                .setRequest(any, HttpMap.lobby_do_order(id, type, reason))
                .startFragmentMap(object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, response: BaseBean?) {
                        toast_Long("您已经拒绝此派单")
                        simpleStringCallback.onCallback(null, null, true)
                    }
                })

    }

    /**
     * 抢单（订单列表按钮）：同 lobby_Grab_a_single_Order，达到接单上限时可去开通会员(Const.mVipClass)
     * @param isLobby 来自接单大厅
     */
    fun do_GrabOrder(any: BaseFragment?, isLobby: Boolean, bean: Bean_MyOrderDetail.DataBean?, simpleStringCallback: SimpleStringCallback3?) {
        // A null bean or id becomes the string "null" through toString. The membership screen is
        // created by reflection only for lobby calls, and becomes null if it is not a
        // BaseFragment. A null callback is replaced with a no-op.
        lobby_Grab_a_single_Order(any, bean?.id.toString(), if (isLobby) Const.mVipClass?.newInstance() as? BaseFragment else null,
                simpleStringCallback ?: SimpleStringCallback3 { _, _, _ -> })
    }

    /**
     * 抢单
     */
    fun lobby_Grab_a_single_Order(
            any: BaseFragment?,
            id: String?,
            toFragment: BaseFragment?,
            simpleStringCallback: SimpleStringCallback3
    ) {

        HttpUtil()
                .setRequest(any, HttpMap.lobby_qiangdan(id))
                .startFragmentMap(object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, response: BaseBean?) {
                        // The callback waits until the success popup is dismissed after about
                        // three seconds, so callers refresh only after the message has gone.
                        Popup_Toast(any, "抢单成功")
                                .show3seconds(true, object : BasePopupWindow.OnDismissListener() {
                                    override fun onDismiss() {
                                        simpleStringCallback.onCallback(
                                                null, null, true
                                        )
                                    }
                                })
                    }

                    override fun on_StateDefeated(response: BaseBean?) {
                        // The default failure handling runs first; the code below only adds the
                        // daily-limit case.
                        super.on_StateDefeated(response)

                        // Code 1093 means the daily grab limit was reached. It offers a two-button
                        // popup whose right button opens toFragment, but only when a target was
                        // supplied.
                        if (response?.code == 1093) { //需要开通会员
                            PopUp_Helper
                                    .show2Button(
                                            any?.mActivity,
                                            null,
                                            "您已达每日接单上限\n开通会员可不限接单",
                                            "取消",
                                            "开通会员",
                                            object : PopUp_Helper.pupUpListener {
                                                override fun isRight(isRight: Boolean) {
                                                    if (isRight) {
                                                        toFragment?.let { to ->
                                                            any?.baseStart(to)
                                                        }
                                                    }
                                                }


                                            }
                                    )
                            // Ends the handler after the limit popup; other failure codes get only
                            // the default handling.
                            return
                        }

                    }
                })

    }


}
