/*
 * Completes registration for the phone number passed in the phoneNum extra, collecting a username
 * and a password entered twice. toRegister stops at the first failed check with a toast. Only
 * after every check passes does it fill a UserVo and send doRegister. The reply comes back as a
 * doRegister AppResultData event: success closes the page, and failures other than TOKEN_OVERDUE
 * show their message.
 */
package com.pelvolin.comm.view

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import cn.welnevan.hussars.model.AppResultData
import cn.welnevan.hussars.utils.ImmSolftManager

import com.welnevan.android.utils.XUtils
import com.welnevan.hussars.base.TitleBaseActivity
import com.pelvolin.comm.model.UserVo
import com.pelvolin.comm.viewModel.BaseViewModel
import com.pelvolin.snapshot.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Register2Activity : TitleBaseActivity() {
    private var viewModel: BaseViewModel? = null
    private var phoneNum: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewTitle("注册新用户")
        viewModel = BaseViewModel()

        phoneNum = intent.getStringExtra("phoneNum")
        initView()
        initListener();
    }

    private fun initView() {
        // getNotNullValue covers a missing phoneNum extra, leaving the field for the empty check
        // in toRegister to catch.
        findViewById<TextView>(R.id.phoneNumEt).text = XUtils.string().getNotNullValue(phoneNum)
    }

    private fun initListener() {
        findViewById<TextView>(R.id.toRegisterBtn).setOnClickListener {
            ImmSolftManager(this).showKeyboard(false)
            toRegister()
        }
    }

    private fun toRegister() {
        val userVo = UserVo()

        val nameStr = findViewById<EditText>(R.id.nameEt).text.toString()
        if (XUtils.string().isEmpty(nameStr)) {
            XUtils.toast().show("请输入用户名")
            return
        }

        // The number is read back from the view, not the phoneNum field, so the 11-character check
        // applies to what is shown.
        val phoneNumStr = findViewById<TextView>(R.id.phoneNumEt).text.toString()
        if (XUtils.string().isEmpty(phoneNumStr)) {
            XUtils.toast().show("请输入手机号码")
            return
        }
        if (phoneNumStr.length != 11) {
            XUtils.toast().show("手机号码可能有误")
            return
        }

        val pwdStr = findViewById<EditText>(R.id.pwdEt).text.toString()
        if (XUtils.string().isEmpty(pwdStr)) {
            XUtils.toast().show("请输入密码")
            return
        }
        // Both bounds are inclusive: 6 and 18 characters pass, 5 and 19 fail, as at login.
        if (pwdStr.length in 6..18) {
            // ok，符合要求
        } else {
            XUtils.toast().show("密码长度应为6至18个字符")
            return
        }

        val pwd2Str = findViewById<EditText>(R.id.pwd2Et).text.toString()
        if (XUtils.string().isEmpty(pwd2Str)) {
            XUtils.toast().show("再次输入密码不能空")
            return
        }

        // The comparison is exact and case-sensitive: abc123 and ABC123 count as different.
        if (pwdStr != pwd2Str) {
            XUtils.toast().show("两次输入的密码不一致")
            return
        }

        // UserVo is filled only once every check has passed, so a failed check sends nothing.
        userVo.username = nameStr
        userVo.userphone = phoneNumStr
        userVo.password = pwdStr

        showLoadingDialog("正在注册")
        viewModel!!.doRegister(userVo)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusCallback(result: AppResultData<String>) {
        if ("doRegister" != result.eventType) {
            return
        }

        hideLoadingDialog()
        if (AppResultData.SUCCESS == result.code) {
            XUtils.toast().showLong("注册成功")

            finish()
        } else if (AppResultData.TOKEN_OVERDUE != result.code) {
            XUtils.toast().showLong(result.msg)
        }
    }

    override fun layoutResId(): Int {
        return R.layout.activity_register2
    }
}
