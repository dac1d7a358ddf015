/*
 * Shows the single NewsEntity that arrives in the launching Intent under the key "itemData".
 * Depending on its contentType, the entity is shown either as a zoomable image inside a ScrollView
 * or as a web page in a WebView. For web content, initView switches on JavaScript and attaches the
 * two client objects defined below. Those clients drive the shared progress bar, intercept one
 * URL, and replace JavaScript alerts with a native dialog. The WebView is destroyed together with
 * the activity.
 */
package com.pelvolin.snapshot.news

import android.app.AlertDialog
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Toast
import cn.welnevan.hussars.model.AppResultData
import com.welnevan.hussars.base.TitleBaseActivity
import com.pelvolin.comm.model.VersionEntity
import com.pelvolin.snapshot.R
import com.pelvolin.snapshot.model.NewsEntity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import uk.co.senab.photoview.PhotoView

class NewsInfoActivity : TitleBaseActivity(), View.OnClickListener {

    var itemData: NewsEntity? = null;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewTitle("动态详情")

        // A missing or null extra makes the !! throw before any view is touched, so callers must
        // always supply "itemData".
        itemData = intent.getSerializableExtra("itemData") as NewsEntity?
        initView(itemData!!)
    }


    private fun initView(data: NewsEntity) {
        // contentType 0 selects the image view and 1 selects the web view; any other value changes
        // no visibility and leaves the layout as inflated.
        if (data.contentType == 0) {
            findViewById<PhotoView>(R.id.imgIv).setImageResource(data.contentImg)

            findViewById<ScrollView>(R.id.contentImgView).visibility = View.VISIBLE
            findViewById<WebView>(R.id.contentUrlView).visibility = View.GONE
        } else if (data.contentType == 1) {

            findViewById<ScrollView>(R.id.contentImgView).visibility = View.GONE
            findViewById<WebView>(R.id.contentUrlView).visibility = View.VISIBLE


            val contentUrlView: WebView = findViewById<WebView>(R.id.contentUrlView)
            contentUrlView.loadUrl(data.contentUrl)

            val webSettings: WebSettings = contentUrlView.getSettings()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From API 21 on, compatibility mode lets a secure page load some insecure
                // sub-resources such as images instead of blocking them all.
                webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;
            }
            webSettings.javaScriptEnabled = true
            webSettings.cacheMode = WebSettings.LOAD_DEFAULT


            // The client properties are initialised during construction, before onCreate, so they
            // are already non-null when assigned here.
            contentUrlView.webChromeClient = webChromeClient
            contentUrlView.webViewClient = webViewClient
        }
    }


    private val webViewClient: WebViewClient = object : WebViewClient() {
        // The progress bar is shown on every page start and hidden on finish, including pages
        // reached by following links.
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            //开始加载网页时要做的工作
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            //加载完成的时候
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        }

        //在这个方法里可以拦截到Url
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            Log.i("ansen", "拦截url:$url")
            // Returning true for this one exact URL stops the WebView from loading it and shows a
            // toast instead; every other URL gets the default handling from the superclass.
            if (url == "http://www.google.com/") {
                Toast.makeText(this@NewsInfoActivity, "国内不能访问google,拦截该url", Toast.LENGTH_LONG)
                    .show()
                return true //表示我已经处理过了
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }
    private val webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onJsAlert(
            webView: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean { //注意：返回值是true的时候 控制去弹窗 ，为false调用默认
            // The page's alert text is shown in a native dialog that cannot be cancelled by
            // tapping outside it.
            val builder = AlertDialog.Builder(webView.context)
            //     弹窗口     “确定”     确定按钮
            builder.setMessage(message).setPositiveButton("确定", null)
            //    点击其他界面(弹窗口外的界面)不会让弹窗口消失
            builder.setCancelable(false)
            //    弹窗显示
            builder.create().show()
            //    确认结果, 避免一直弹窗口
            result.confirm()
            // Returning true tells the WebView the alert was handled. Because result.confirm() was
            // already called, the page's script continues without waiting for the OK button.
            return true
        }

        //获取Web页中的标题
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            Log.i("ansen", "网页标题:$title")
        }

        //加载进度回调
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // The WebView reports progress from 0 to 100, which is copied straight into the bar.
            findViewById<ProgressBar>(R.id.progressBar).progress = newProgress
        }
    }


    override fun layoutResId(): Int {
        return R.layout.activity_news_info
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null check covers a layout without this view; destroy releases the WebView's
        // resources, even when it was hidden for image content.
        if (null != findViewById<WebView>(R.id.contentUrlView)) {
            findViewById<WebView>(R.id.contentUrlView).destroy();
        }
    }

    override fun onClick(v: View?) {
    }

    /**
     * Marked to run on the main thread for AppResultData<VersionEntity> events; the body does
     * nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun receiveAppVersionEventBus(resultInfo: AppResultData<VersionEntity>) {

    }
}
