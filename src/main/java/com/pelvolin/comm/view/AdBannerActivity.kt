/*
 * Shows three bundled images in an auto-playing banner and waits for the enter button. The
 * first-run flag is cleared as soon as the page is created, before any tap. A tap then replaces
 * this page with the main screen when auto-login is on, or with the login screen otherwise, and
 * finishes this activity either way so that back does not return here.
 */
package com.pelvolin.comm.view

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.welnevan.android.utils.XUtils
import com.welnevan.banner.nice.Banner
import com.welnevan.banner.nice.Transformer
import com.pelvolin.comm.model.cache.LocalCache
import com.pelvolin.comm.view.banner.CustomViewHolder
import com.pelvolin.snapshot.R
import com.pelvolin.snapshot.view.MainActivity

/**
 * Ad banner page, opened once the permission notice is agreed to. It records that the first run
 * is done, so later starts skip the notice, then goes on as the splash does.
 */
class AdBannerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_banner)
        // statusBarDarkFont(false) keeps the status bar text light, and keyboard handling by the
        // bar is turned off.
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .keyboardEnable(false)
            .init()

        // 首次启动已完成
        LocalCache.setFirstLogin(false)

        // The order of the adds is the order in which the pages are shown.
        val bannerList: MutableList<Int> = mutableListOf()
        bannerList.add(R.drawable.ad_banner01)
        bannerList.add(R.drawable.ad_banner02)
        bannerList.add(R.drawable.ad_banner03)
        // Each page stays 3000 ms, that is 3 seconds, before the banner moves on.
        findViewById<Banner>(R.id.adBanner)
            .setAutoPlay(true)
            .setPages(bannerList, CustomViewHolder())
            .setBannerStyle(1)
            .setBannerAnimation(Transformer.Default)
            .setDelayTime(3000)
            .start()

        // 立即体验
        findViewById<TextView>(R.id.enterBtn).setOnClickListener { gotoNextView() }
    }

    private fun gotoNextView() {
        // Reads the saved auto-login flag at the time of the tap, not when the page opens.
        if (LocalCache.getAutoLogin()) {
            // finish(true) closes this page once the next one is started.
            XUtils.intent().openActivity(this, MainActivity::class.java).finish(true).start()
        } else {
            XUtils.intent().openActivity(this, LoginActivity::class.java).finish(true).start()
        }
    }
}
