/*
 * Maps request codes to fixed sets of Android runtime permissions and requests them through
 * AndPermission for an Activity or a Fragment. When the library asks for a rationale, getDialog
 * shows one. Both the success and the failure listener hand the permission list to toCheck.
 * toCheck checks that list again itself and reports ok or No to the caller's perCallback. For a
 * permanent denial it opens a Permission_Dialog, and when isNeedCycle is set it can start the
 * whole request again. The only state is the code-to-permissions table, filled once at
 * initialization.
 */
package com.q.jack_util.persmissions

import android.Manifest.permission as Permission
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.q.jack_util.R
import com.q.jack_util.ToastUtil
import com.yanzhenjie.alertdialog.AlertDialog
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.PermissionListener
import com.yanzhenjie.permission.RationaleListener

/**
 * describe：辅助申请权限的工具
 **/
object Permissions_Helper {
    /**
     * These codes are the keys of mMap and also the request code handed back through perCallback;
     * 704 has no entry.
     */
    const val WRITE_READ = 701//读写
    const val LOCATION = 702//位置
    const val CAMERA = 703//相机
    const val LOCATION_READ = 706//位置读写
    const val PHONE_STATE = 705//电话状态
    const val POLICY = 707//系统策略
    const val CALLPHONE = 708//拨打电话

    /**
     * Holds the permission array for each request code and is read by getPerMission through
     * mMap[code]; a code with no entry yields null.
     */
    private val mMap = HashMap<Int, Array<String>>()

    /**
     * The codes are the compile-time constants declared above; Kotlin rejects reading them in an
     * initializer placed before their declarations.
     */
    init {
        mMap[WRITE_READ] =
            arrayOf(
                Permission.READ_EXTERNAL_STORAGE,
                Permission.WRITE_EXTERNAL_STORAGE
            )
        mMap[LOCATION] =
            arrayOf(Permission.ACCESS_COARSE_LOCATION)
        mMap[POLICY] =
            arrayOf(Permission.ACCESS_NOTIFICATION_POLICY)
        // LOCATION_READ covers coarse location, storage read and write, and audio recording, so it
        // asks for more than its name suggests.
        mMap[LOCATION_READ] =
            arrayOf(
                Permission.ACCESS_COARSE_LOCATION,
                Permission.READ_EXTERNAL_STORAGE,
                Permission.WRITE_EXTERNAL_STORAGE,
                Permission.RECORD_AUDIO
            )
        mMap[CAMERA] =
            arrayOf(Permission.CAMERA)
        mMap[PHONE_STATE] =
            arrayOf(Permission.READ_PHONE_STATE)
        mMap[CALLPHONE] =
            arrayOf(Permission.CALL_PHONE)
    }


    /***
     * 取出权限申请
     */
    public fun getPerMission(
        mContext: Activity?,
        code: Int,
        isNeedCycle: Boolean,
        callback: (perCallback)
    ) {
        // A null Activity returns at once: no request is made and the callback is never invoked.
        if (mContext == null) {
            return
        }
        // The code doubles as the AndPermission request code, so the requestCode later given to
        // toCheck and to perCallback equals code.
        AndPermission.with(mContext)
            .requestCode(code)
            .permission(mMap[code])
            .rationale(getDialog(mContext, text))
            .callback(object : PermissionListener {
                override fun onSucceed(
                    requestCode: Int,
                    grantPermissions: MutableList<String>
                ) {
                    // Success and failure both go to toCheck, which decides by checking the list
                    // itself rather than by which listener fired.
                    toCheck(mContext, callback, requestCode, grantPermissions, isNeedCycle)
                }

                override fun onFailed(
                    requestCode: Int,
                    deniedPermissions: MutableList<String>
                ) {
                    toCheck(mContext, callback, requestCode, deniedPermissions, isNeedCycle)
                }
            })
            .start()
    }

    /**
     * 碎片授权权限
     */
    fun getPerMission(
        mContext: Fragment,
        code: Int,
        isNeedCycle: Boolean,
        callback: (perCallback)
    ) {
        // Unlike the Activity variant there is no null check, and getDialog receives the
        // fragment's context, which is null while the fragment is detached.
        AndPermission.with(mContext)
            .requestCode(code)
            .permission(mMap[code])
            .rationale(getDialog(mContext.context, text))
            .callback(object : PermissionListener {
                override fun onSucceed(
                    requestCode: Int,
                    grantPermissions: MutableList<String>
                ) {
                    toCheck(mContext, callback, requestCode, grantPermissions, isNeedCycle)
                }

                override fun onFailed(
                    requestCode: Int,
                    deniedPermissions: MutableList<String>
                ) {
                    toCheck(mContext, callback, requestCode, deniedPermissions, isNeedCycle)
                }
            })
            .start()
    }

    /**
     * 基本事项描述
     */
    private const val text =
        "app需要一些基础权限用于项目正常运行"


    /***
     * 回调接口
     */
    interface perCallback {
        /**
         * Called when every permission in the list that toCheck examines is held.
         */
        fun ok(requestCode: Int)

        /**
         * isAlwaysNo is true when the denial is permanent and the settings dialog was shown, and
         * false for an ordinary denial.
         */
        fun No(requestCode: Int, isAlwaysNo: Boolean)
    }

    /**
     * 对话框提示用户
     */
    private fun getDialog(mContext: Context?, mText: String): RationaleListener {
        // The dialog cannot be cancelled, so the user must pick a button: resume continues the
        // system request and cancel stops it.
        return RationaleListener { requestCode, rationale ->
            AlertDialog.newBuilder(mContext)
                .setTitle("温馨提醒")
                .setCancelable(false)
                .setMessage(mText)
                .setPositiveButton(
                    "授予权限"
                ) { dialog, which ->
                    //授予权限
                    rationale.resume()
                }
                .setNegativeButton(
                    "我拒绝"
                ) { dialog, which ->
                    //取消进程
                    rationale.cancel()
                }
                .show()
        }
    }

    /**
     *
     * 检查  上下文,回调监听器,请求码,拒绝的权限集合
     * isNeedCycle:是否需要无条件重复申请
     */
    private fun toCheck(
        mContext: Any?,
        callback: perCallback, requestCode: Int, deniedPermissions: MutableList<String>, isNeedCycle: Boolean
    ) {
        // sign is 1 for an Activity and 0 for a Fragment; any other object also leaves sign at 0
        // and is then cast as a Fragment below.
        var sign = 0
        when (mContext) {
            is Activity -> {
                sign = 1
            }
            is Fragment -> {
                sign = 0
            }
            else -> {
                ClassCastException("Class Case must be Activity or Fragemnt")
            }
        }

        // ct is the Context used for the permission check that follows.
        val ct = when (sign) {
            0 -> (mContext as Fragment).context
            else -> mContext as Activity
        }
        // For example, WRITE_READ with both storage permissions granted makes hasPermission true,
        // so ok(701) is called and no dialog or toast appears.
        if (deniedPermissions.toTypedArray().let { AndPermission.hasPermission(ct!!,*it) }) {
            callback.ok(requestCode)
        } else {
            if (sign != 0) {
                val activity = mContext as Activity
                // On a permanent denial a settings dialog is shown, No(code, true) is reported and
                // the method returns before the toast or retry, so isNeedCycle has no effect on
                // this path.
                if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {

                    val dialog = Permission_Dialog(activity, requestCode)
                    dialog.builder
                        .setNegativeButton(
                            R.string.permission_cancel,
                            DialogInterface.OnClickListener { _, _ ->
                                dialog.settingService!!.cancel()
                                // Cancelling the settings dialog asks again with the same code,
                                // flag and callback only once the permissions are held.
                                if (AndPermission.hasPermission(activity, *deniedPermissions.toTypedArray())) getPerMission(
                                    mContext as Activity,
                                    requestCode,
                                    isNeedCycle,
                                    callback
                                )
                            })
                    dialog.show()

                    callback.No(requestCode, true)
                    return
                }
            } else {
                val fragment = mContext as Fragment
                if (AndPermission.hasAlwaysDeniedPermission(fragment, deniedPermissions)) {
                    val activity = fragment.activity
                    // The settings dialog is built on the fragment's hosting Activity rather than
                    // on the fragment.
                    val dialog = Permission_Dialog(activity!!, requestCode)
                    dialog.builder
                        .setNegativeButton(
                            R.string.permission_cancel,
                            DialogInterface.OnClickListener { _, _ ->
                                dialog.settingService!!.cancel()
                                if (AndPermission.hasPermission(activity, *deniedPermissions.toTypedArray())) getPerMission(
                                    mContext as Fragment,
                                    requestCode,
                                    isNeedCycle,
                                    callback
                                )
                            })
                    dialog.show()

                    callback.No(requestCode, true)
                    return
                }
            }
            // An ordinary denial shows a long toast and then reports No(code, false).
            ToastUtil.Long("申请权限失败,无法进行下一步操作")
            callback.No(requestCode, false)

            // With isNeedCycle the same code, flag and callback are requested again, so each
            // further ordinary denial repeats the toast, No and request until the permissions are
            // granted or permanently denied.
            if (isNeedCycle) {
                when (sign) {
                    0 -> getPerMission(
                        mContext as Fragment,
                        requestCode,
                        isNeedCycle,
                        callback
                    )
                    else -> getPerMission(
                        mContext as Activity,
                        requestCode,
                        isNeedCycle,
                        callback
                    )
                }
            }
        }
    }
}
