/*
 * Shows the about screen with two tappable rows. The phone row goes through the base class's
 * permission check, and dialing starts only when doPermissionsCallback reports success under the
 * same flag string. The chat row fires a VIEW intent on a custom URI and shows a toast when no
 * installed app can handle it.
 */
package com.pelvolin.comm.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.welnevan.android.utils.XUtils
import com.welnevan.hussars.base.PermissionsActivity
import com.welnevan.hussars.base.TitleBaseActivity
import com.pelvolin.snapshot.R

class AboutUsActivity : TitleBaseActivity(), View.OnClickListener {
    override fun layoutResId(): Int {
        return R.layout.activity_about_us
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewTitle("关于我们")
        initView()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.doPhoneItem).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.doQQItem).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Rows are matched by identity against the views looked up by id, so a click from any
        // other view falls through and does nothing.
        if (v === findViewById<View>(R.id.doPhoneItem)) {
            // The "doPhoneItem" string is also the flag that doPermissionsCallback compares
            // against, so renaming one without the other stops dialing.
            checkPermissions("doPhoneItem", PermissionsActivity.permissionsPhone)
        } else if (v === findViewById<View>(R.id.doQQItem)) {
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // URI, which leads to the install-prompt toast.
            try {
                startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=100000001")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                XUtils.toast().show("请先安装QQ")
            }
        }

    }

    override fun doPermissionsCallback(flag: String, hasSuccess: Boolean) {
        if ("doPhoneItem" == flag) {
            if (hasSuccess) {
                // Reached only when the permission request for the phone row succeeded.
                XUtils.phone().jumpDialUI(this, "01012345678")
            } else {
                XUtils.toast().show("获取拨打电话相关权限被拒绝")
            }
        }
    }
}
