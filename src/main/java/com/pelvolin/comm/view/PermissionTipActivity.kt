/*
 * Shows a first-run notice about the permissions the app uses, as two HTML-formatted paragraphs,
 * and acts on the user's choice. Tapping the second paragraph opens SettingActivity. Cancel sets
 * the first-login flag and calls finishAll on the page stack this activity joined in onCreate.
 * Agree moves on to AdBannerActivity.
 */
package com.pelvolin.comm.view

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.welnevan.android.utils.XUtils
import com.pelvolin.comm.model.cache.LocalCache
import com.pelvolin.snapshot.R

class PermissionTipActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_tip)
        // Registering here puts this page among those that finishAll acts on in the cancel
        // handler.
        XUtils.page().addActivity(this)

        val content1Tv = findViewById<TextView>(R.id.content1Tv)
        content1Tv.text =
            Html.fromHtml("&emsp;&emsp;&emsp;&emsp;本应用需<font color=\"black\"><b>联网</b></font>，获取<font color=\"black\"><b>设备位置信息</b></font>、使用<font color=\"black\"><b>相机拍照及拍摄视频</b></font>等权限用于保证案件业务信息的完整性、<font color=\"black\"><b>访问网络</b></font>用于提交业务数据、获取<font color=\"black\"><b>拨号权限</b></font>用于用户及时反馈问题。")

        val content2Tv = findViewById<TextView>(R.id.content2Tv)
        content2Tv.text =
            Html.fromHtml("&emsp;&emsp;&emsp;&emsp;有关如何使用个人信息的范围、处理目的和方式等基本情况，可以通过应用中的<font color=\"red\">《服务协议》</b></font>及<font color=\"red\">《隐私政策》</b></font>了解。请您仔细阅读上述协议及政策，点击“同意”，即表示您阅读并理解上述协议及政策。")

        content2Tv.setOnClickListener {
            XUtils.intent()
                .openActivity(this, SettingActivity::class.java)
                .putIntExtra("fromType", 1)
                .start()
        }

        // 取消
        findViewById<TextView>(R.id.cancelBtn).setOnClickListener {
            // The flag is written before finishAll, so it is stored even though every registered
            // page then closes.
            LocalCache.setFirstLogin(true)
            XUtils.page().finishAll()
        }

        // 同意
        findViewById<TextView>(R.id.gotoBtn).setOnClickListener {
            XUtils.intent().openActivity(this, AdBannerActivity::class.java).finish(true).start()
        }
    }
}
