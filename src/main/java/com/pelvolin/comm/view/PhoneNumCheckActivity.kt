/*
 * Verifies a phone number with an SMS code before sending the user on to registration or password
 * recovery. The get-code button checks the number, disables itself and asks BaseViewModel for a
 * code. The check button sends the number, the code and the eventType extra for verification. Both
 * replies arrive as AppResultData<String> events on the main thread, and each subscriber filters
 * on the event's eventType. A 60-second timer, started only after a code is sent, counts down on
 * the get-code button and then re-enables it; onDestroy cancels it.
 */
package com.pelvolin.comm.view

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import cn.welnevan.hussars.model.AppResultData
import cn.welnevan.hussars.utils.ImmSolftManager

import com.welnevan.android.utils.XUtils
import com.welnevan.hussars.base.TitleBaseActivity
import com.pelvolin.comm.viewModel.BaseViewModel
import com.pelvolin.snapshot.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class PhoneNumCheckActivity : TitleBaseActivity(), View.OnClickListener {

    private var viewModel: BaseViewModel? = null
    /**
     * Read from the eventType extra, which must be present because the cast in onCreate throws on
     * null. Only the register and forget values are acted on in checkCodeEventBus.
     */
    private var eventType: String = ""

    companion object {
        const val register = "register"
        const val forget = "forget"
    }

    override fun layoutResId(): Int {
        return R.layout.activity_register
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewTitle("手机验证")

        eventType = intent.getStringExtra("eventType") as String

        initView()
        initListener()
        viewModel = BaseViewModel();
    }

    override fun onDestroy() {
        // Cancelled before the activity goes, so no later tick or finish writes to its views.
        timer.cancel()
        super.onDestroy()
    }

    private fun initView() {
        findViewById<EditText>(R.id.phoneCodeEt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The check button follows the code field: one typed digit enables it, and
                // clearing the field disables it again.
                findViewById<TextView>(R.id.checkPhoneCodeBtn).isEnabled = s.toString().isNotEmpty()
            }
        })
    }

    private fun initListener() {
        findViewById<TextView>(R.id.phoneCodeBtn).setOnClickListener(this)
        findViewById<TextView>(R.id.checkPhoneCodeBtn).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        ImmSolftManager(this).showKeyboard(false)

        if (v == findViewById<TextView>(R.id.phoneCodeBtn)) {
            val phoneNum = findViewById<EditText>(R.id.phoneNumEt).text.toString()
            if (XUtils.string().isEmpty(phoneNum)) {
                XUtils.toast().show("请输入手机号码")
                return
            }
            // Only the length is checked. Any 11 characters pass, while a 10- or 12-digit entry is
            // rejected.
            if (phoneNum.length != 11) {
                XUtils.toast().show("手机号码格式不正确")
                return
            }
            if (!XUtils.net().isAvailable) {
                XUtils.toast().show("当前网络不可用")
                return
            }
            // Disabled before the request so repeat taps cannot ask for more codes. It is
            // re-enabled on a failed reply or when the timer finishes.
            findViewById<TextView>(R.id.phoneCodeBtn).isEnabled = false
            showLoadingDialog("正在获取验证码")
            viewModel!!.getPhoneCode(phoneNum, "0")
        } else if (v == findViewById<TextView>(R.id.checkPhoneCodeBtn)) {
            val phoneNum = findViewById<EditText>(R.id.phoneNumEt).text.toString()
            if (XUtils.string().isEmpty(phoneNum)) {
                XUtils.toast().show("请输入手机号码")
                return
            }

            val phoneCode = findViewById<EditText>(R.id.phoneCodeEt).text.toString()
            if (XUtils.string().isEmpty(phoneCode)) {
                XUtils.toast().show("请输入验证码")
                return
            }

            if (!XUtils.net().isAvailable) {
                XUtils.toast().show("当前网络不可用")
                return
            }
            showLoadingDialog("正在验证")
            viewModel!!.checkPhoneCode(phoneNum, phoneCode, eventType)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun codeEventBus(result: AppResultData<String>) {
        // Both subscribers receive every AppResultData<String> event, so this one ignores all but
        // getPhoneCode replies and leaves the loading dialog alone for the others.
        if ("getPhoneCode" != result.eventType) {
            return
        }
        hideLoadingDialog()
        if (AppResultData.SUCCESS == result.code) {
            XUtils.toast().show(" 信息已发送，请注意查收")
            // On success the button stays disabled, and the timer gives it back after 60 seconds.
            timer.start()
        } else {
            findViewById<TextView>(R.id.phoneCodeBtn).isEnabled = true
            XUtils.toast().show(result.msg)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkCodeEventBus(result: AppResultData<String>) {
        if (register == result.eventType || forget == result.eventType) {
            hideLoadingDialog()
            if (AppResultData.SUCCESS == result.code) {
                // Read from the field when the reply arrives, so whatever text is in it now is
                // what gets passed on.
                val phoneNum = findViewById<EditText>(R.id.phoneNumEt).text.toString()

                if (result.eventType == register) {
                    XUtils.intent()
                        .openActivity(this, Register2Activity::class.java)
                        .putStringExtra("phoneNum", phoneNum)
                        .finish(true)
                        .start()
                } else if (result.eventType == forget) {
                    // getString throws if serdata is not a JSON object or has no userName key. The
                    // check below catches a key that is present but empty.
                    val userName: String? = JSONObject(result.serdata).getString("userName")
                    // 找回密码，检验用户名
                    if (XUtils.string().isEmpty(userName)) {
                        XUtils.toast().showLong("验证成功，但返回信息无userName")
                        return
                    }

                    XUtils.intent()
                        .openActivity(this, ForgetPwdActivity::class.java)
                        .putStringExtra("phoneNum", phoneNum)
                        .putStringExtra("userName", userName)
                        .finish(true)
                        .start()
                }

            } else {
                XUtils.toast().show(result.msg)
            }
        }
    }

    /**
     * Ticks every second for 60 seconds. With 45,300 ms left, integer division gives 45 and the
     * button reads 重新发送(45s).
     */
    var timer = object : CountDownTimer((60 * 1000).toLong(), 1000) {
        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(R.id.phoneCodeBtn).text =
                "重新发送" + "(" + millisUntilFinished / 1000 + "s" + ")"
        }

        override fun onFinish() {
            findViewById<TextView>(R.id.phoneCodeBtn).text = "获取验证码"
            findViewById<TextView>(R.id.phoneCodeBtn).isEnabled = true
        }
    }
}
