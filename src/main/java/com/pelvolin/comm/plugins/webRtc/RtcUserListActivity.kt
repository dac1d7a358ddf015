/*
 * Screen that lists online real-time-call users for the current user and starts calls from that
 * list. Loading goes from loadData to RtcViewModel, whose result comes back through EventBus into
 * userListCallback. That callback switches the tip view between loading, error, empty and content
 * states and feeds the adapter. Tapping a user opens RtcChatActivity as an outgoing call unless
 * the target is the current user or a pc device. An "incall" RtcMessage arriving on EventBus opens
 * the same screen as an incoming call. Paging is off, so the list is fetched in one request.
 */
package com.pelvolin.comm.plugins.webRtc

import android.os.Bundle
import android.view.WindowManager

import cn.welnevan.hussars.base.AppEventBusRecycleViewTitleBaseLightActivity
import cn.welnevan.hussars.model.AppResultData

import com.gyf.immersionbar.ImmersionBar
import com.welnevan.android.utils.XUtils
import com.welnevan.android.utils.inters.OnSuperListener
import com.welnevan.android.views.LoadingTipView
import com.welnevan.rxretrofit.bean.PageVo
import com.welnevan.widget.loadingRecyclerView.LoadingRecyclerView
import com.pelvolin.comm.plugins.webRtc.entity.RtcMessage
import com.pelvolin.comm.plugins.webRtc.entity.RtcUser
import com.pelvolin.snapshot.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RtcUserListActivity :
    AppEventBusRecycleViewTitleBaseLightActivity<String>(), OnSuperListener<RtcUser> {

    /**
     * Taken from the "userId" extra in onCreate; it is sent with each list request and compared
     * with tapped users to block self-calls.
     */
    private var currUserId: String = "";

    private var adapter: RtcUserListAdapter? = null

    private var viewModel: RtcViewModel? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_rtc_usrt_list;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so it is already set while the base class creation runs.
        this.currUserId = intent.getStringExtra("userId").toString()


        super.onCreate(savedInstanceState)

        ImmersionBar.with(this).statusBarDarkFont(false).init()

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        this.setViewTitle("在线用户")

        viewModel = RtcViewModel()

        this.initView()
    }


    private fun initView() {
        initRecycleLinearView(findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView))

        adapter = RtcUserListAdapter(this)
        adapter!!.setOnSuperListener(this)
        (findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView)).setAdapter(adapter)
        // The user list arrives as one response, so load-more is turned off.
        findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).setLoadingMoreEnabled(false)

        this.refreshData()

        findViewById<LoadingTipView>(R.id.loadingTipView).showLoading("加载中")
        (findViewById<LoadingTipView>(R.id.loadingTipView)).setRetryListener {
            findViewById<LoadingTipView>(R.id.loadingTipView).showLoading("加载中")
            refreshData()
        }
    }

    /*
     加载数据，并启动eventbus异步回调
     */
    override fun loadData(pageVo: PageVo<String>) {
        // The page argument is not used; the list request is keyed only by currUserId.
        viewModel!!.loadRtcUserList(this.currUserId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userListCallback(result: AppResultData<ArrayList<RtcUser>>) {
        // Other AppResultData posts reach this subscriber too, so only results tagged
        // loadRtcUserList are handled.
        if ("loadRtcUserList" != result.eventType) {
            return
        }

        // The refresh indicator is stopped before any branch, so it ends on success, empty, null
        // and error alike.
        stopLoading(findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView), loadType);

        if (AppResultData.SUCCESS == result.code) {
            if (result.serdata == null) {
                (findViewById<LoadingTipView>(R.id.loadingTipView)).showError("数据异常")
                return
            }

            // An empty list shows the empty state and leaves the adapter untouched.
            if (result.serdata.isEmpty()) {
                (findViewById<LoadingTipView>(R.id.loadingTipView)).showEmpty(
                    "暂无数据",
                    R.drawable.icon_no_data_gray
                )
                (findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView)).setLoadingMoreEnabled(false)
                return
            }

            val list = result.serdata;

            if (list != null) {
                adapter!!.setData(list);
            }
            (findViewById<LoadingTipView>(R.id.loadingTipView)).showContent();
        } else {
            (findViewById<LoadingTipView>(R.id.loadingTipView)).showError(
                result.msg,
                R.drawable.icon_no_data_gray
            )
        }
    }


    override fun onClick(position: Int, itemData: RtcUser, flag: String?) {
        // Calls to oneself and to devices of type "pc" are refused with a toast before any chat
        // screen opens.
        if (this.currUserId == itemData.userId) {
            XUtils.toast().show("不能自己呼叫自己")
            return;
        }
        if ("pc" == itemData.devType) {
            XUtils.toast().show("禁止呼叫后台")
            return;
        }

        XUtils.intent().openActivity(this, RtcChatActivity::class.java)
            .putStringExtra("currUserId", this.currUserId)
            .putStringExtra("fromWhere", "CALL_ONT")
            .putSerializableExtra("toUserId", itemData.userId)
            .start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rtcCallback(rtcMsg: RtcMessage) {
        if (rtcMsg.type != null) {
            // Only "incall" is handled; other message types and a null type are ignored here.
            when (rtcMsg.type) {
                "incall" -> {
                    // The whole message is passed as a serializable extra, together with its
                    // device and the CALL_IN origin.
                    XUtils.intent().openActivity(this, RtcChatActivity::class.java)
                        .putStringExtra("currUserId", this.currUserId)
                        .putStringExtra("fromWhere", "CALL_IN")
                        .putStringExtra("device", rtcMsg.device)
                        .putSerializableExtra("rtcMsg", rtcMsg)
                        .start()
                }
            }
        }
    }
}
