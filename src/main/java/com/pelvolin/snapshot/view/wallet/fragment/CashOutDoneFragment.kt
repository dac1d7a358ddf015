/*
 * Shows the logged-in user's finished withdrawal records as a paged list with refresh and
 * load-more. The base class calls loadData with a page, which asks WalletViewModel for that page
 * number. The reply comes back as an AppResultData event, and eventBusCallback hands it to
 * setPageData. setPageData replaces or appends adapter data according to loadType, then decides
 * whether more pages may load. loadingTipView carries the loading, empty and error states, and its
 * retry triggers refreshData.
 */
package com.pelvolin.snapshot.view.wallet.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.welnevan.hussars.base.AppEventBusRecycleViewBaseFragment
import cn.welnevan.hussars.base.LoadRecycleViewBaseFragment
import cn.welnevan.hussars.model.AppPageData
import cn.welnevan.hussars.model.AppResultData

import com.welnevan.android.utils.XUtils
import com.welnevan.android.utils.inters.OnSuperListener
import com.welnevan.rxretrofit.bean.PageVo
import com.pelvolin.comm.model.cache.LocalCache
import com.pelvolin.snapshot.R
import com.pelvolin.snapshot.model.CashInfoEntity
import com.pelvolin.snapshot.model.LawCaseReq
import com.pelvolin.snapshot.view.wallet.CashOutActivity
import com.pelvolin.snapshot.view.wallet.adapter.CashOutDoneListAdapter
import com.pelvolin.snapshot.viewModel.WalletViewModel

import kotlinx.android.synthetic.main.fragment_list_tip.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class CashOutDoneFragment : AppEventBusRecycleViewBaseFragment<LawCaseReq>(),
    OnSuperListener<CashInfoEntity>, View.OnClickListener {

    private lateinit var viewModel: WalletViewModel
    private var currView: View? = null
    private var adapter: CashOutDoneListAdapter? = null

    /**
     * Set in onAttach, so the fragment must be hosted by a CashOutActivity; any other host throws
     * ClassCastException.
     */
    private lateinit var parentActivity: CashOutActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentActivity = context as CashOutActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is kept, so later calls return the same view instead of inflating a
        // new one.
        if (currView == null) {
            currView = inflater.inflate(R.layout.fragment_list_tip, container, false)
        }
        return currView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = WalletViewModel()
        initView()
    }

    private fun initView() {
        initRecycleLinearView(loadingRecyclerView)

        adapter = CashOutDoneListAdapter(activity)
        loadingRecyclerView.adapter = adapter

        // Row callbacks go to onClick(position, itemData, flag), which is empty, so tapping a row
        // does nothing.
        adapter!!.setOnSuperListener(this)

        loadingTipView.showLoading("努力加载中")
        loadingTipView.setRetryListener {
            loadingTipView.showLoading("努力加载中")
            refreshData()
        }

        loadingRecyclerView.setEmptyView(loadingTipView)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is fetched again each time this fragment returns to
        // the foreground.
        refreshData()
    }

    override fun loadData(pageVo: PageVo<LawCaseReq>) {
        // Only the page number comes from pageVo; the user id is read from the login cache when
        // the request is made.
        viewModel.toGetUserFinishCashOutList(LocalCache.getLoginUserId(), pageVo.pageNum)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusCallback(result: AppResultData<AppPageData<CashInfoEntity>>) {
        // Every AppResultData event reaches this handler, because EventBus dispatches by erased
        // class; only the finished-list reply is handled.
        if ("toGetUserFinishCashOutList" != result.eventType) {
            return
        }
        // Stops the refresh or load-more spinner before branching, so it ends on both success and
        // failure.
        stopLoading(loadingRecyclerView, loadType)
        if (result.code == null || result.code != AppResultData.SUCCESS) {
            when (result.code) {
                AppResultData.TOKEN_OVERDUE -> {
                    loadingTipView.showError("Token过期，请重新登录")
                }
                else -> {
                    loadingTipView.showError(XUtils.string().getNotNullValue(result.msg, "暂无数据"), R.drawable.icon_no_data_gray)
                }
            }
        } else {
            if (result.data != null) {
                this.setPageData(result.data!!)
            } else {
                loadingTipView.showError("数据异常")
            }
        }
    }

    private fun setPageData(appPageData: AppPageData<CashInfoEntity>) {
        if (loadType == LoadRecycleViewBaseFragment.LoadType.REFRESH) {
            // An empty first page clears the adapter and shows the empty tip. An empty later page
            // only calls tip and keeps the existing rows.
            if (appPageData.content.size == 0) {
                adapter!!.setData(appPageData.content)
                loadingTipView.showEmpty("暂无数据", R.drawable.icon_no_data_gray)
                loadingRecyclerView.setLoadingMoreEnabled(false)
            } else {
                adapter!!.setData(appPageData.content)
                loadingTipView.showContent()
            }
        } else {
            if (appPageData.content.size == 0) {
                tip("没有更多数据了")
            } else {
                adapter!!.updateData(appPageData.content)
                loadingTipView.showContent()
            }
        }

        // For example, pageNumber 2 of totalPages 3 keeps load-more on, while 3 of 3 turns it off
        // and marks no more. This check runs after both branches, so it sets the final load-more
        // state.
        if (appPageData.pageNumber < appPageData.totalPages) {
            loadingRecyclerView.setLoadingMoreEnabled(true)
        } else {
            loadingRecyclerView.setLoadingMoreEnabled(false)
            loadingRecyclerView.setNoMore(true)
        }
    }

    override fun getLineDrawable(): Int {
        return R.drawable.list_divider_10
    }

    override fun onClick(position: Int, itemData: CashInfoEntity, flag: String) {

    }

    override fun onClick(v: View) {

    }
}
