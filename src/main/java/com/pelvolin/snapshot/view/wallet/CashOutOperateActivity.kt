/*
 * Runs the withdrawal screen for the single CashInfoEntity passed in the intent: it shows the
 * amount, asks WalletViewModel whether a bank card is bound, and submits in two server steps when
 * the button is tapped. Every reply comes back as an AppResultData event. The submit path is
 * doCashOut, then bankCardCipherCallback, then eventBusCallback. doCashOut stores userId and
 * caseId in fields that the cipher step reads, so it must run first.
 */
package com.pelvolin.snapshot.view.wallet

import android.os.Bundle

import cn.welnevan.hussars.model.AppResultData
import cn.welnevan.hussars.utils.ImmSolftManager
import cn.welnevan.hussars.utils.SecretUtil

import com.welnevan.android.utils.XUtils
import com.welnevan.hussars.base.TitleBaseActivity
import com.pelvolin.comm.model.BankEntity
import com.pelvolin.comm.model.cache.LocalCache
import com.pelvolin.comm.plugins.webRtc.entity.RtcMessage
import com.pelvolin.snapshot.R
import com.pelvolin.snapshot.model.CashInfoEntity
import com.pelvolin.snapshot.viewModel.WalletViewModel

import kotlinx.android.synthetic.main.activity_cash_out_operate.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class CashOutOperateActivity : TitleBaseActivity() {
    private lateinit var viewModel: WalletViewModel
    private var cashInfo: CashInfoEntity? = null
    /**
     * Set only by callback, and false until the card query answers, so an early tap opens the card
     * list instead of submitting.
     */
    var hasBindingBankCard = false
    var userId = ""
    var caseId = ""

    override fun layoutResId(): Int {
        return R.layout.activity_cash_out_operate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewTitle("提现")

        viewModel = WalletViewModel()

        initView()

        initListener()
    }

    private fun initView() {
        // The caller must put a CashInfoEntity under the key "cashInfo"; later steps dereference
        // it with !!.
        cashInfo = intent.getSerializableExtra("cashInfo") as CashInfoEntity

        inputValue.text = XUtils.string().getNotNullValue(cashInfo!!.money)
        // ".00" is appended as literal text, so a money value of 50 reads ¥50.00.
        allTipTv.text = "可提现金额: ¥${XUtils.string().getNotNullValue(cashInfo!!.money)}.00"

        viewModel.getQueryBindingCard(LocalCache.getLoginUserId())
    }

    private fun initListener() {
        bankCardChangeItem.setOnClickListener {
            XUtils.intent().openActivity(this, BankCardListForMineActivity::class.java).start()
        }

        todoBtn.setOnClickListener {
            if (hasBindingBankCard) {
                ImmSolftManager(this@CashOutOperateActivity).showKeyboard(false)
                doCashOut()
            } else {
                XUtils.intent().openActivity(this, BankCardListForMineActivity::class.java).start()
            }
        }
    }

    /**
     * 提交提现
     */
    private fun doCashOut() {
        userId = LocalCache.getLoginUserId()
        if (XUtils.string().isEmpty(userId)) {
            XUtils.toast().show("登录信息有误，请尝试重新登录")
            return
        }

        caseId = cashInfo!!.caseId
        if (XUtils.string().isEmpty(caseId)) {
            XUtils.toast().show("奖励信息有误,请尝试重新登录")
            return
        }

        showLoadingDialog("预处理中")

        // Disabled to block repeat submits; only a failed reply in either callback turns it back
        // on, and success closes the screen.
        todoBtn.isEnabled = false
        viewModel.getBankCardCipher(userId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun callback(result: AppResultData<BankEntity>) {
        // EventBus matches subscribers by the erased class AppResultData, so all three handlers
        // here receive every result; the eventType check keeps only the card query.
        if ("getQueryBindingCard" != result.eventType) {
            return
        }
        if (result.code == null || result.code != AppResultData.SUCCESS) {
            hasBindingBankCard = false
            todoTv.text = "未绑卡,去绑卡"
        } else {
            // Counts as bound only on a success code with a non-null payload whose bankCard is
            // non-empty.
            hasBindingBankCard = result.serdata != null && XUtils.string().isNotEmpty(result.serdata!!.bankCard)

            if (hasBindingBankCard) {
                todoTv.text = "提  现"
            } else {
                todoTv.text = "未绑卡,去绑卡"
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(JSONException::class)
    fun bankCardCipherCallback(result: AppResultData<String>) {
        if ("getBankCardCipher" != result.eventType) {
            return
        }
        hideLoadingDialog()

        if (result.code == null || result.code != AppResultData.SUCCESS) {
            XUtils.toast().show(result.msg)
            todoBtn.isEnabled = true
        } else {
            showLoadingDialog("正在提交")

            // The payload is a JSON string; its token is combined with the userId and caseId saved
            // by doCashOut into the token sent with the withdrawal.
            val cashToken = JSONObject(result.serdata).getString("token")
            val optToken = SecretUtil.getOptToken(cashToken, userId, caseId)
            viewModel.toCashOutSuccess(userId, caseId, optToken)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusCallback(result: AppResultData<String>) {
        if ("toCashOutSuccess" != result.eventType) {
            return
        }
        hideLoadingDialog()
        if (result.code == null || result.code != AppResultData.SUCCESS) {
            XUtils.toast().show(result.msg)
            todoBtn.isEnabled = true
        } else {
            XUtils.toast().show(result.msg)
            finish()
        }
    }

    /**
     * Left empty, so RTC messages during a call have no effect on this screen.
     */
    override fun rtcEventInCall(rtcMsg: RtcMessage) {

    }
}
