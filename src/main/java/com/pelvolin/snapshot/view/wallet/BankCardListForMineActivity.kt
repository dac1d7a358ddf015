/*
 * Shows the logged-in user's bound bank card, offers an add entry when none is bound, and asks for
 * confirmation before unbinding a tapped card. refreshData is called on every resume, on retry and
 * after a successful unbind. loadData sends the query, and the reply arrives as an
 * AppResultData<BankEntity> event, whose single entity is wrapped in a one-item list for the
 * adapter. Unbinding shows a loading dialog, sends the request and handles its reply in a separate
 * subscriber. Both subscribers filter by eventType because EventBus delivers any AppResultData to
 * both despite their different type arguments.
 */
package com.pelvolin.snapshot.view.wallet

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import cn.welnevan.hussars.model.AppResultData
import com.gyf.immersionbar.ImmersionBar
import com.jiangyy.easydialog.CommonDialog
import com.welnevan.android.utils.XUtils
import com.welnevan.android.utils.inters.OnSuperListener
import com.welnevan.android.views.LoadingTipView
import com.welnevan.hussars.base.LoadRecycleViewBaseActivity
import com.welnevan.rxretrofit.bean.PageVo
import com.welnevan.widget.loadingRecyclerView.LoadingRecyclerView
import com.pelvolin.comm.model.BankEntity
import com.pelvolin.comm.model.cache.LocalCache
import com.pelvolin.snapshot.R
import com.pelvolin.snapshot.view.wallet.adapter.BankListAdapter
import com.pelvolin.snapshot.viewModel.WalletViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BankCardListForMineActivity : LoadRecycleViewBaseActivity<String>(),
    OnSuperListener<BankEntity> {

    private var adapter: BankListAdapter? = null

    private var viewModel: WalletViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With dark font turned off, ImmersionBar draws light status bar icons.
        ImmersionBar.with(this).statusBarDarkFont(false).init()

        setViewTitle("我的银行卡")

        viewModel = WalletViewModel()

        initView()

        // After binding, the return to this screen triggers onResume, which reloads the card.
        findViewById<RelativeLayout>(R.id.cardAddView).setOnClickListener {
            XUtils.intent().openActivity(this, BankCardBindingActivity::class.java).start()
        }
    }

    override fun layoutResId(): Int {
        return R.layout.activity_list_view_tip_for_bank_card
    }

    private fun initView() {
        initRecycleLinearView(findViewById(R.id.loadingRecyclerView))
        adapter = BankListAdapter(this)
        adapter!!.setOnSuperListener(this)
        findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).setAdapter(adapter)

        // The query returns at most one entity, so there is never a further page to load.
        findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).setLoadingMoreEnabled(false)

        findViewById<LoadingTipView>(R.id.loadingTipView).showLoading("加载中")
        // Retry puts the tip back into its loading state before querying again.
        findViewById<LoadingTipView>(R.id.loadingTipView).setRetryListener {
            findViewById<LoadingTipView>(R.id.loadingTipView).showLoading("加载中")
            refreshData()
        }
    }

    override fun onResume() {
        super.onResume()

        // This also performs the first load after onCreate, because onResume always follows it.
        refreshData()
    }

    override fun loadData(pageVo: PageVo<String>) {

        // The page argument is ignored; each load queries the full binding for the logged-in user.
        viewModel!!.getQueryBindingCard(LocalCache.getLoginUserId())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun callback(result: AppResultData<BankEntity>) {
        if ("getQueryBindingCard" != result.eventType) {
            return
        }

        // Loading is stopped before the result is checked, so the refresh indicator ends on
        // success and on failure alike.
        stopLoading(findViewById(R.id.loadingRecyclerView), loadType);

        if (result.code != null && (result.code!! == AppResultData.SUCCESS)) {
            if (result.serdata == null) {
                findViewById<LoadingTipView>(R.id.loadingTipView).showError("数据异常")
                findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).setLoadingMoreEnabled(
                    false
                )
            } else {

                // An entity with an empty bankCard means no card is bound. In that case the add
                // entry is shown with a no-card message. With a card, the add entry is hidden, so
                // this screen never offers to add a second card.
                if (XUtils.string().isNotEmpty(result.serdata.bankCard)) {

                    val list: MutableList<BankEntity> = ArrayList()
                    list.add(result.serdata)

                    adapter!!.setData(list)

                    findViewById<LoadingTipView>(R.id.loadingTipView).showContent()
                    findViewById<RelativeLayout>(R.id.cardAddView).visibility = View.GONE
                } else {
                    findViewById<RelativeLayout>(R.id.cardAddView).visibility = View.VISIBLE
                    findViewById<LoadingTipView>(R.id.loadingTipView).showError("没有绑定银行卡")
                }

            }
        } else {
            findViewById<LoadingTipView>(R.id.loadingTipView).showError(
                result.msg,
                R.drawable.icon_no_data_gray
            )
        }
    }

    /**
     * Only items with a card number open the dialog; the flag is not used. Confirming sends the
     * unbind request for that card, and cancelling does nothing.
     */
    override fun onClick(position: Int, itemData: BankEntity, flag: String) {
        if (!XUtils.string().isEmpty(itemData.bankCard)) {
            CommonDialog.Builder(this)
                .setTitle("解绑银行卡")
                .setMessage("确认解绑银行卡吗？")
                .setPositiveButton("确认") {
                    showLoadingDialog("正在解绑")
                    viewModel!!.unBindUserBankCard(LocalCache.getLoginUserId(), itemData.bankCard)
                }
                .setNegativeButton("取消") { }
                .show()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusCallback(result: AppResultData<String>) {
        if ("unBindUserBankCard" != result.eventType) {
            return
        }

        hideLoadingDialog()

        if (result.code != null && (result.code!! == AppResultData.SUCCESS)) {
            // After an unbind, reloading returns an empty bankCard, which brings back the add
            // entry.
            refreshData()
        } else {
            XUtils.toast().show(result.msg)
        }
    }

}
