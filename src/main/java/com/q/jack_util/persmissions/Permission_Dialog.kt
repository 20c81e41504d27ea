/*
 * Builds a non-cancelable alert dialog saying a permission was refused, and routes its positive
 * and negative buttons to a SettingService. The service is created in init as a SettingExecutor
 * bound to the activity and the request code. Its positive action opens the system app-details
 * settings page for this package with startActivityForResult, so the activity's onActivityResult
 * later receives that code.
 */
package com.q.jack_util.persmissions

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.q.jack_util.R
import com.yanzhenjie.alertdialog.AlertDialog
import com.yanzhenjie.permission.SettingService
import com.yanzhenjie.permission.target.AppActivityTarget
import com.yanzhenjie.permission.target.Target

class Permission_Dialog  constructor(
    context: Activity,
    code:Int
) {

    var settingService: SettingService? = null

    /**
     * Both buttons share this listener, and which tells them apart. The ?. calls make a click do
     * nothing if settingService has been set to null.
     */
    private val mClickListener =  DialogInterface.OnClickListener { dialog, which ->
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> settingService?.cancel()
            DialogInterface.BUTTON_POSITIVE -> settingService?.execute()
        }
    }

    /**
     * Property initializers run in declaration order, so mClickListener already exists when the
     * builder takes it.
     */
    val builder: AlertDialog.Builder = AlertDialog.newBuilder(context)
        .setCancelable(false)
        .setTitle(R.string.permission_title_permission_failed)
        .setMessage(R.string.permission_message_permission_failed)
        .setPositiveButton(R.string.permission_setting, mClickListener)
        .setNegativeButton(R.string.permission_cancel, mClickListener)


    init {
        settingService =  SettingExecutor(AppActivityTarget(context), code)
    }

    fun show() {
        builder.show()
    }



    private class SettingExecutor constructor(private val target: Target,private val mRequestCode:Int) : SettingService {

        override fun execute() {
            val context = target.getContext()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package URI scheme points the settings screen at this app's own entry.
            intent.setData(Uri.fromParts("package", context.packageName, null))
            target.startActivityForResult(intent, mRequestCode)
        }

        override fun cancel() {

        }
    }

    private class MySettingExecutor constructor(private val target: Target,private val mRequestCode:Int) : SettingService {

        override fun execute() {
            val context = target.getContext()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.setData(Uri.fromParts("package", context.packageName, null))
            target.startActivityForResult(intent, mRequestCode)
        }

        override fun cancel() {
        }
    }
}
