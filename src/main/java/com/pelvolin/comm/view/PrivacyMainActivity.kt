/*
 * Shows the privacy policy by loading a fixed remote HTML page into the layout's WebView under the
 * title 隐私政策. The layout is shared with the service agreement screen.
 */
package com.pelvolin.comm.view

import android.os.Bundle
import android.webkit.WebView

import com.welnevan.hussars.base.TitleBaseActivity
import com.pelvolin.snapshot.R

class PrivacyMainActivity : TitleBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewTitle("隐私政策")
        initView()
    }

    private fun initView() {
        val webView = findViewById<WebView>(R.id.webView)
        webView.loadUrl("https://app.example:5443/privacy.html")
    }

    override fun layoutResId(): Int {
        return R.layout.activity_app_privacy
    }

}
