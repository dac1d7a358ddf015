/*
 * Signs a user in with phone number and password, and on start asks the view model for the latest
 * app version. Login, registration and password recovery each require the terms option, tracked in
 * hasAgree. Login and version results come back as EventBus events on the main thread, and each
 * subscriber filters them by event type. A result code of 2 switches the screen into "reset" mode,
 * and a newer version code shows a non-cancelable upgrade dialog.
 */
package com.pelvolin.comm.view

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import cn.welnevan.hussars.model.AppResultData
import com.gyf.immersionbar.ImmersionBar
import com.king.app.dialog.AppDialog
import com.king.app.dialog.AppDialogConfig
import com.king.app.updater.AppUpdater
import com.welnevan.android.utils.XUtils
import com.welnevan.hussars.base.BaseActivity
import com.pelvolin.comm.ServerConfig
import com.pelvolin.comm.model.UserEntity
import com.pelvolin.comm.model.VersionEntity
import com.pelvolin.comm.model.cache.LocalCache
import com.pelvolin.comm.viewModel.BaseViewModel
import com.pelvolin.snapshot.R
import com.pelvolin.snapshot.view.MainActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 手机号码+密码登录
 */
class LoginActivity : BaseActivity(), View.OnClickListener {
    override fun layoutResId(): Int {
        return R.layout.activity_login
    }

    /**
     * Flipped on every click of serviceRb in initAppService, which then forces the button's
     * checked state to match, keeping the two in step.
     */
    var hasAgree: Boolean = false
    var viewModel: BaseViewModel? = null

    /**
     * Empty for a normal login. Only result code 2 in loginCallback sets it to "reset", nothing
     * clears it, and it is passed unchanged to userLogin.
     */
    var loginType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .keyboardEnable(true) // 出现软键盘的时候底部栏能否下移
            .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            .init()

        viewModel = BaseViewModel()
        // The answer is handled in receiveAppVersionEventBus.
        viewModel!!.getVersionForLast()

        // 是否记住账户
        val loginAccount = LocalCache.getLoginAccount()
        // Prefills the phone field with the account kept in LocalCache and moves the cursor to the
        // end of it.
        findViewById<EditText>(R.id.phoneNumEt).setText(XUtils.string().getNotNullValue(loginAccount))
        XUtils.view().focusMoveToEnd(findViewById<EditText>(R.id.phoneNumEt))

        findViewById<TextView>(R.id.btn_login).setOnClickListener(this)
        findViewById<TextView>(R.id.registerUserBtn).setOnClickListener(this)
        findViewById<TextView>(R.id.forgetBtn).setOnClickListener(this)

        initAppService()
    }

    override fun onClick(v: View?) {

        if (v === findViewById<View>(R.id.btn_login)) {// 登录
            // 隐藏键盘
            XUtils.phone().showKeyboard(this, false)

            // The same agreement check guards each of the three buttons, so no flow starts until
            // the terms option is on.
            if (!hasAgree) {
                XUtils.toast().show("请先同意服务条款")
                return
            }
            doLogin()
        } else if (v === findViewById<View>(R.id.registerUserBtn)) {// 用户注册
            if (!hasAgree) {
                XUtils.toast().show("请先同意服务条款")
                return
            }
            // Registration and recovery open the same screen; only the eventType extra, "register"
            // or "forget", tells it which flow to run.
            XUtils.intent().openActivity(this, PhoneNumCheckActivity::class.java)
                .putStringExtra("eventType", "register")
                .start()
        } else if (v === findViewById<View>(R.id.forgetBtn)) {// 忘记密码
            if (!hasAgree) {
                XUtils.toast().show("请先同意服务条款")
                return
            }
            XUtils.intent().openActivity(this, PhoneNumCheckActivity::class.java)
                .putStringExtra("eventType", "forget")
                .start()
        }
    }

    private fun doLogin() {
        val phoneNum: String = findViewById<EditText>(R.id.phoneNumEt).text.toString()
        val passwordStr: String = findViewById<EditText>(R.id.passwordEt).text.toString()

        if (XUtils.string().isEmpty(phoneNum)) {
            XUtils.toast().show("请输入手机号码")
            return
        }

        if (XUtils.string().isEmpty(passwordStr)) {
            XUtils.toast().show("请输入密码")
            return
        }

        // Accepted lengths are 6 through 18 inclusive, the same range ForgetPwdActivity enforces.
        if (passwordStr.length < 6 || passwordStr.length > 18) {
            XUtils.toast().show("密码长度为6至18个字符")
            return
        }

        // These checks run only after a code-2 response has revealed pwd2View; in normal mode
        // password2Et is ignored.
        if ("reset" == loginType) {
            val pwd2Str: String = findViewById<EditText>(R.id.password2Et).text.toString()
            if (XUtils.string().isEmpty(pwd2Str)) {
                XUtils.toast().show("请输入确认密码")
                return
            }

            if (pwd2Str.length < 6 || pwd2Str.length > 18) {
                XUtils.toast().show("确认密码长度为6至18个字符")
                return
            }

            if (pwd2Str != passwordStr) {
                XUtils.toast().show("两次输入的密码不一致")
                return
            }
        }

        showLoadingDialog("正在登录")
        // Because loginType travels with the request, a retry after code 2 is sent as "reset". The
        // answer arrives in loginCallback.
        viewModel!!.userLogin(phoneNum, passwordStr, loginType)
    }

    /**
     * 登录的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginCallback(result: AppResultData<UserEntity?>) {
        if ("userLogin" != result.eventType) {
            return
        }
        hideLoadingDialog()

        when (result.code) {
            AppResultData.SUCCESS -> {
                // The returned user and the auto-login flag are stored before MainActivity is
                // opened.
                LocalCache.setLoginUser(result.serdata)
                LocalCache.setAutoLogin(true)
                XUtils.intent().openActivity(this, MainActivity::class.java).finish(true).start()
            }

            // Code 2 does not sign in. It reveals the confirm field and sets loginType, so the
            // next tap on login validates both fields and sends "reset".
            2 -> {
                loginType = "reset"
                findViewById<RelativeLayout>(R.id.pwd2View).visibility = View.VISIBLE
                XUtils.toast().showLong("请输入确认密码")
            }
            else -> {
                XUtils.toast().showLong(result.msg)
            }
        }
    }

    private fun initAppService() {
        // 选项点击
        findViewById<RadioButton>(R.id.serviceRb).setOnClickListener {
            // A RadioButton can be checked by tapping but not unchecked, so the click handler
            // inverts hasAgree and sets isChecked from it to make the option toggle.
            hasAgree = !hasAgree
            findViewById<RadioButton>(R.id.serviceRb).isChecked = hasAgree
        }

        // 文字点击
        var builder = SpannableStringBuilder()
        val serviceText = "我已阅读并同意《服务协议》和《隐私政策》,授权百姓拍使用我填写的基本信息（如昵称，头像,位置信息等），以便实现应用业务功能的正常运行。"
        builder.append(serviceText)

        // 服务协议
        val serviceText1Start = serviceText.indexOf("《")
        val serviceText1End = serviceText.indexOf("》") + 1
        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                XUtils.intent().openActivity(
                    this@LoginActivity,
                    ServiceProtocolMainActivity::class.java
                ).start()
            }

            override fun updateDrawState(ds: TextPaint) {
                //点击后去除下划线
                ds.isUnderlineText = false
            }
        }
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span is not absorbed into
        // the link.
        builder.setSpan(clickableSpan1, serviceText1Start, serviceText1End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#68c3ff")),
            serviceText1Start,
            serviceText1End,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 隐私政策
        val serviceText2Start = serviceText.lastIndexOf("《")
        // lastIndexOf targets the last bracket pair. If the text gained a third pair, this link
        // would move to it and the middle pair would stay plain.
        val serviceText2End = serviceText.lastIndexOf("》") + 1
        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                XUtils.intent().openActivity(this@LoginActivity, PrivacyMainActivity::class.java).start()
            }

            override fun updateDrawState(ds: TextPaint) {
                //点击后去除下划线
                ds.isUnderlineText = false
            }
        }
        builder.setSpan(clickableSpan2, serviceText2Start, serviceText2End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#68c3ff")),
            serviceText2Start,
            serviceText2End,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 响应点击
        findViewById<TextView>(R.id.serviceTitle).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.serviceTitle).text = builder
    }

    /**
     * 获取版本信息的结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAppVersionEventBus(resultInfo: AppResultData<VersionEntity>) {
        // Login results are also AppResultData posts and reach this method, so the event type
        // check keeps only version results.
        if ("getVersionForLast" != resultInfo.eventType) {
            return
        }

        when (resultInfo.code) {
            AppResultData.SUCCESS -> {
                if (resultInfo.serdata != null) {
                    val appVersion = resultInfo.serdata
                    // Only a strictly higher server version code shows the dialog; an equal or
                    // lower code does nothing.
                    if (appVersion!!.versionCode > XUtils.app().appVersionCode) {
                        val config = AppDialogConfig()
                        config.setTitle("发现新版本")
                            .setOk("升级")
                            .setHideCancel(true)
                            .setContent(XUtils.string().getNotNullValue(appVersion.versionUpdateInfo))
                            .setOnClickOk(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // 下载更新
                                    if (XUtils.string().isNotEmpty(appVersion.versionUrl)) {
                                        var url = appVersion.versionUrl

                                        // A URL without "http" is treated as a path and expanded
                                        // by ServerConfig.getFileUrl. This is a substring test
                                        // anywhere in the string, not a prefix test.
                                        if (!url!!.contains("http")) {
                                            url = ServerConfig.getFileUrl(appVersion.versionUrl)
                                        }

                                        AppUpdater.Builder().serUrl(url)
                                            .build(this@LoginActivity).start()
                                        // After the download starts, LocalCache.logout runs, so
                                        // the stored login state is cleared while the update
                                        // proceeds.
                                        XUtils.toast().showLong("正在下载，通知栏中可查看进度")

                                        // 退出登陆
                                        LocalCache.logout()

                                    } else {
                                        XUtils.toast().showLong("版本信息有误")
                                    }

                                    // Runs after both branches, so the dialog closes whether or
                                    // not a download began.
                                    AppDialog.dismissDialog()
                                }
                            });
                        AppDialog.showDialog(this@LoginActivity, config)
                    }
                }
            }
            else -> {
                // Any failure other than TOKEN_OVERDUE shows the server message; an expired token
                // produces no toast here.
                if (resultInfo.code != AppResultData.TOKEN_OVERDUE) {
                    XUtils.toast().show(resultInfo.msg)
                }

            }
        }
    }
}
