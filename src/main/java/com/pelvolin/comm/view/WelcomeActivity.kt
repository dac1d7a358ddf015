/*
 * A splash page that runs a three-second countdown on its skip button and then routes the user
 * onward. Before any view logic, it records in the location SDK that the privacy notice was shown
 * and agreed to. The skip click and the timer's onFinish both call gotoNextView, which picks the
 * next screen from LocalCache flags and finishes this page.
 */
package com.pelvolin.comm.view

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.amap.api.location.AMapLocationClient
import com.gyf.immersionbar.ImmersionBar
import com.welnevan.android.utils.XUtils
import com.pelvolin.comm.model.cache.LocalCache
import com.pelvolin.snapshot.R
import com.pelvolin.snapshot.view.MainActivity

class WelcomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start_page)
        ImmersionBar.with(this)
            .statusBarDarkFont(false)  //状态栏使用浅色字体
            .keyboardEnable(false) //不启用软键盘适配
            .init()

        // These privacy-consent calls run before initViews, so they happen before the next screen
        // opens.
        AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);
        AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);

        initViews()
    }

    private fun initViews() {
        findViewById<Button>(R.id.btn_skip).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                gotoNextView()
                // Cancels the timer after a skip so that onFinish does not navigate a second time.
                timer.cancel()
            }
        })

        timer.start()
    }

    override fun onDestroy() {
        // A page left before the count ends must not move on by itself.
        timer.cancel()
        super.onDestroy()
    }

    /**
     * Counts 3000 ms with 1000 ms ticks. The label uses integer division, so 2999 ms left shows as
     * 2.
     */
    var timer: CountDownTimer = object : CountDownTimer(3000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            findViewById<Button>(R.id.btn_skip).text = "跳过 (" + millisUntilFinished / 1000 + ")"
        }

        override fun onFinish() {
            findViewById<Button>(R.id.btn_skip).text = "跳过 (" + 0 + ")"
            gotoNextView()
        }
    }

    private fun gotoNextView() {
        // The first-login flag is checked before auto-login, so a first launch always goes to
        // PermissionTipActivity.
        if (LocalCache.getFirstLogin()) {
            XUtils.intent().openActivity(this, PermissionTipActivity::class.java).finish(true)
                .start()
        } else {
            if (LocalCache.getAutoLogin()) {
                XUtils.intent().openActivity(this, MainActivity::class.java).finish(true).start()
            } else {
                XUtils.intent().openActivity(this, LoginActivity::class.java).finish(true).start()
            }
        }
    }

}
