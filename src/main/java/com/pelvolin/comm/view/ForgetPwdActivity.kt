/*
 * Lets a user set a new password for an account whose phone number and name arrive as intent
 * extras. A watcher on the password field enables the submit button only while the field has text.
 * The button hides the keyboard and runs local checks, then sends a login request of type "reset"
 * through the view model. The answer arrives as an EventBus event filtered by its "userLogin"
 * event type; it closes the loading dialog and finishes the screen on success.
 */
package com.pelvolin.comm.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.welnevan.hussars.model.AppResultData
import cn.welnevan.hussars.utils.ImmSolftManager
import com.welnevan.android.utils.XUtils
import com.welnevan.hussars.base.TitleBaseActivity
import com.pelvolin.comm.model.UserEntity
import com.pelvolin.comm.viewModel.BaseViewModel
import com.pelvolin.snapshot.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ForgetPwdActivity : TitleBaseActivity() {
    override fun layoutResId(): Int {
        return R.layout.activity_forget_pwd
    }

    /**
     * Created in onCreate before any click can reach toResetPwd, which dereferences it with !!.
     */
    private var viewModel: BaseViewModel? = null

    private var phoneNum: String? = ""
    private var userName: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewTitle("修改密码")
        viewModel = BaseViewModel()
        // getStringExtra yields null when the caller did not set the extra; the displayed text
        // goes through getNotNullValue.
        phoneNum = intent.getStringExtra("phoneNum")
        userName = intent.getStringExtra("userName")
        initView()
        initListener()
    }

    private fun initView() {
        findViewById<TextView>(R.id.phoneNumEt).text = XUtils.string().getNotNullValue(phoneNum)
        findViewById<TextView>(R.id.nameEt).text = XUtils.string().getNotNullValue(userName)

        findViewById<EditText>(R.id.pwdEt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // One character is enough to enable the button, so the length and match checks in
                // toResetPwd still decide whether a request is sent.
                findViewById<TextView>(R.id.eventBtn).isEnabled = s.toString().isNotEmpty()
            }
        })
    }

    private fun initListener() {
        findViewById<TextView>(R.id.eventBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ImmSolftManager(this@ForgetPwdActivity).showKeyboard(false);
                toResetPwd()
            }
        })
    }

    private fun toResetPwd() {

        val pwdStr: String = findViewById<EditText>(R.id.pwdEt).text.toString()
        if (XUtils.string().isEmpty(pwdStr)) {
            XUtils.toast().show("请输入密码")
            return
        }
        // Accepted lengths are 6 through 18 inclusive: 5 characters are rejected and 18 are
        // accepted.
        if (pwdStr.length < 6 || pwdStr.length > 18) {
            XUtils.toast().show("密码长度应为6至18个字符")
            return
        }

        val pwd2Str: String = findViewById<EditText>(R.id.pwd2Et).text.toString()
        if (XUtils.string().isEmpty(pwd2Str)) {
            XUtils.toast().show("再次输入密码不能空")
            return
        }
        // The second field gets no length check of its own, because an exact match implies the
        // same length as the already checked first field.
        if (pwdStr != pwd2Str) {
            XUtils.toast().show("两次输入的密码不一致")
            return
        }

        showLoadingDialog("正在修改")
        // The outcome comes back through loginCallback, which hides the dialog shown just above.
        viewModel!!.userLogin(phoneNum!!, pwdStr, "reset")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginCallback(result: AppResultData<UserEntity?>) {
        // EventBus picks subscribers by event class, so every AppResultData post reaches this
        // method whatever its payload; the event type string drops all except login results.
        if ("userLogin" != result.eventType) {
            return
        }
        hideLoadingDialog()

        when (result.code) {
            AppResultData.SUCCESS -> {
                XUtils.toast().show("重置成功")
                finish()
            }
            else -> {
                XUtils.toast().show(result.msg)
            }
        }
    }
}
