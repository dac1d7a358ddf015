/*
 * Shows the service agreement by loading a fixed remote HTML page into a WebView under the title
 * 服务协议.
 */
package com.pelvolin.comm.view

import android.os.Bundle
import android.webkit.WebView

import com.welnevan.hussars.base.TitleBaseActivity
import com.pelvolin.snapshot.R

class ServiceProtocolMainActivity : TitleBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewTitle("服务协议")
        initView()
    }

    private fun initView() {
        val webView = findViewById<WebView>(R.id.webView)
        webView.loadUrl("https://app.example:5443/serviceProtocol.html")
    }

    override fun layoutResId(): Int {
        // Reuses the privacy-policy layout, which supplies the webView id used above.
        return R.layout.activity_app_privacy
    }

}
