/*
 * Base activity that starts the websocket messaging service on request, then checks whether the
 * app may post notifications and offers to open the system notification settings when it may not.
 * initRtc is protected, so subclasses decide when messaging starts. onDestroy closes the websocket
 * service after the parent teardown.
 */
package com.pelvolin.comm.plugins.webRtc

import android.app.AppOpsManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build

import androidx.appcompat.app.AlertDialog

import com.welnevan.hussars.base.BaseActivity

abstract class RtcEnterActivity : BaseActivity() {

    protected fun initRtc() {
        WebSocketPlusService.openService(this);

        // 检测通知权限(移动端)
        checkNotification(this);
    }

    override fun onDestroy() {
        super.onDestroy()

        WebSocketPlusService.closeService();
    }

    private fun checkNotification(context: Context) {
        // The negative button only closes the dialog; the positive one opens the notification
        // settings.
        if (!isNotificationEnabled(context)) {
            AlertDialog.Builder(context).setTitle("温馨提示")
                .setMessage("你还未开启系统通知，将影响消息的接收，要去开启吗？")
                .setPositiveButton(
                    "确定"
                ) { dialog, which ->
                    openNotificationSettings(
                        context
                    )
                }
                .setNegativeButton("取消",
                    DialogInterface.OnClickListener { dialog, which -> }).show()
        }
    }

    /**
     * 检测是否已开启系统通知
     */
    private fun isNotificationEnabled(context: Context): Boolean {
        // The check reads the hidden OP_POST_NOTIFICATION constant and calls checkOpNoThrow by
        // reflection; any failure along the way is caught and reported as disabled, which makes
        // checkNotification show its prompt.
        val mAppOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val appInfo = context.applicationInfo
        val pkg: String = context.getApplicationContext().getPackageName()
        val uid: Int = appInfo.uid

        var appOpsClass: Class<*>? = null
        try {
            appOpsClass = Class.forName(AppOpsManager::class.java.name)
            val checkOpNoThrowMethod = appOpsClass.getMethod(
                "checkOpNoThrow",
                Integer.TYPE,
                Integer.TYPE,
                String::class.java
            )
            val opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
            // The field is static, so the argument passed to get is ignored.
            val value = opPostNotificationValue.get(Int::class.java) as Int
            return checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) as Int == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 打开app的Notification设置界面
     */
    private fun openNotificationSettings(context: Context) {
        val intent = Intent()
        // On Lollipop and later the intent targets this app's notification settings page,
        // identified by package name and uid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        }
        context.startActivity(intent)
    }
}
