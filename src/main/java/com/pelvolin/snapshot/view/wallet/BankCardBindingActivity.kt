/*
 * Collects the card holder's name, card number, ID card number and phone, then binds the card in
 * two requests. A tap validates the form and asks for a cipher for the logged-in user. When that
 * reply arrives, an operation token is built from the cipher, the user id and the card number, and
 * the binding request is sent. Both replies come in as AppResultData<String> events on the main
 * thread, and each handler filters by eventType. The form values are kept in fields between the
 * tap and the cipher reply because the second request needs them. A successful bind closes the
 * screen.
 */
package com.pelvolin.snapshot.view.wallet

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import cn.welnevan.hussars.base.AppEventBusTitleLightBaseActivity
import cn.welnevan.hussars.model.AppResultData
import cn.welnevan.hussars.utils.ImmSolftManager
import cn.welnevan.hussars.utils.SecretUtil
import com.welnevan.android.utils.XUtils
import com.pelvolin.comm.model.cache.LocalCache
import com.pelvolin.snapshot.R
import com.pelvolin.snapshot.viewModel.WalletViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class BankCardBindingActivity : AppEventBusTitleLightBaseActivity() {

    private var viewModel: WalletViewModel? = null

    /**
     * These fields hold the values read when the button was tapped; bankCardCipherCallback reads
     * these stored copies rather than the inputs, so the values sent are those that passed
     * validation.
     */
    var userId: String = ""
    var userRealName: String = ""
    var bankCard: String = ""
    var userIdCard: String = ""
    var userPhone: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_card_binding)
        setViewTitle("绑定银行卡")

        viewModel = WalletViewModel()

        // The user id is read once at creation and is used by both the cipher request and the
        // binding request.
        userId = LocalCache.getLoginUserId()

        initView()
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.todoBtn).setOnClickListener {
            ImmSolftManager(this).showKeyboard(false)

            // 校验用户信息，然后获取绑定所需的密文
            doBinding()

        }
    }

    /**
     * Checks the inputs in on-screen order and stops at the first empty one with a toast, so each
     * tap shows at most one message; the cipher request starts only when all four are filled.
     */
    private fun doBinding() {
        userRealName = findViewById<EditText>(R.id.userRealNameEt).text.toString()
        if (XUtils.string().isEmpty(userRealName)) {
            XUtils.toast().show("请输入持卡人姓名")
            return
        }

        bankCard = findViewById<EditText>(R.id.bankCardEt).text.toString()
        if (XUtils.string().isEmpty(bankCard)) {
            XUtils.toast().show("请输入持卡人本人银行账号")
            return
        }

        userIdCard = findViewById<EditText>(R.id.userIdCardEt).text.toString()
        if (XUtils.string().isEmpty(userIdCard)) {
            XUtils.toast().show("请输入本人身份证号码")
            return
        }

        userPhone = findViewById<EditText>(R.id.userPhoneEt).text.toString()
        if (XUtils.string().isEmpty(userPhone)) {
            XUtils.toast().show("请输入银行预留手机号")
            return
        }

        showLoadingDialog("预处理中")
        viewModel!!.getBankCardCipher(userId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bankCardCipherCallback(result: AppResultData<String>) {
        // EventBus matches subscribers by raw class, so both handlers here receive every
        // AppResultData event; this check keeps this handler to the cipher reply.
        if ("getBankCardCipher" != result.eventType) {
            return
        }

        hideLoadingDialog()

        // A null code is treated the same as a failure, and the server message is shown.
        if (result.code != null && (result.code!! == AppResultData.SUCCESS)) {
            // 绑定
            showLoadingDialog("正在绑定")

            // serdata must be a JSON object with a "token" string; org.json throws JSONException
            // if it is not valid JSON or the key is absent.
            val cipher = JSONObject(result.serdata).getString("token")
            // The token ties the cipher to this user and this card number, and the same card
            // number is sent again beside it.
            val optToken = SecretUtil.getOptToken(cipher, userId, bankCard)
            viewModel!!.doBindingUserAndBankCard(
                userId,
                bankCard,
                userRealName,
                userIdCard,
                userPhone,
                optToken
            )

        } else {
            XUtils.toast().show(result.msg)
        }
    }

    private fun initView() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusCallback(result: AppResultData<String>) {
        // Only the binding reply is handled here; the cipher reply goes to bankCardCipherCallback.
        if ("doBindingUserAndBankCard" != result.eventType) {
            return
        }

        hideLoadingDialog()

        if (result.code != null && (result.code!! == AppResultData.SUCCESS)) {
            XUtils.toast().show("绑定成功")
            // Closing returns to the caller; the card list screen reloads in onResume, so a new
            // card shows there.
            finish()
        } else {
            XUtils.toast().show(result.msg)
        }
    }

}
