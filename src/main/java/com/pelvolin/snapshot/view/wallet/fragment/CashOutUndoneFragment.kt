/*
 * Shows the logged-in user's not-yet-cashed-out records as a paged list and opens an operation
 * screen when a row is clicked. Each onResume triggers a refresh, and loadData asks
 * WalletViewModel for a page. The answer does not come back as a return value: it arrives through
 * eventBusCallback, which picks out results by the event type "toGetUserNoCashOutList".
 * setPageData then replaces or appends adapter rows depending on the base class's loadType,
 * updates the LoadingTipView, and decides whether load-more stays on.
 */
package com.pelvolin.snapshot.view.wallet.fragment

import android.app.Activity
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
import com.welnevan.android.views.LoadingTipView
import com.welnevan.rxretrofit.bean.PageVo
import com.welnevan.widget.loadingRecyclerView.LoadingRecyclerView
import com.pelvolin.comm.model.cache.LocalCache
import com.pelvolin.snapshot.R
import com.pelvolin.snapshot.model.CashInfoEntity
import com.pelvolin.snapshot.model.LawCaseReq
import com.pelvolin.snapshot.view.wallet.CashOutActivity
import com.pelvolin.snapshot.view.wallet.CashOutOperateActivity
import com.pelvolin.snapshot.view.wallet.adapter.CashOutUndoneListAdapter
import com.pelvolin.snapshot.viewModel.WalletViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CashOutUndoneFragment : AppEventBusRecycleViewBaseFragment<LawCaseReq>(), OnSuperListener<CashInfoEntity> {

    private lateinit var viewModel: WalletViewModel
    private var parentActivity: CashOutActivity? = null
    /**
     * Holds the inflated layout, so later onCreateView calls return the same View instead of
     * inflating again.
     */
    private var currView: View? = null

    private lateinit var adapter: CashOutUndoneListAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentActivity = context as CashOutActivity?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (null == currView) {
            currView = inflater.inflate(
                R.layout.fragment_list_tip,
                container, false
            )
        }
        return currView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new WalletViewModel is created each time the view is created, and initView must follow
        // because it builds the adapter that setPageData writes into.
        viewModel = WalletViewModel()
        initView()
    }

    private fun initView() {
        initRecycleLinearView(requireView().findViewById(R.id.loadingRecyclerView))
        adapter = CashOutUndoneListAdapter(activity as Context)

        requireView().findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView)
            .setAdapter(adapter)
        adapter.setOnSuperListener(this)

        // The list starts in the loading state, and the retry listener below puts it back into
        // loading and requests fresh data.
        requireView().findViewById<LoadingTipView>(R.id.loadingTipView).showLoading("努力加载中")
        requireView().findViewById<LoadingTipView>(R.id.loadingTipView)
            .setRetryListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    requireView().findViewById<LoadingTipView>(R.id.loadingTipView).also {
                        it.showLoading("努力加载中")
                        refreshData()
                    }
                }
            })

        requireView().findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).setEmptyView(
            requireView().findViewById(R.id.loadingTipView)
        )

    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume also reloads the list after returning from
        // CashOutOperateActivity, which onClick starts.
        refreshData()
    }

    override fun getLineDrawable(): Int {
        return R.drawable.list_divider_10
    }

    override fun loadData(pageVo: PageVo<LawCaseReq>) {
        // Only the page number is taken from pageVo, and the user id comes from LocalCache.
        viewModel.toGetUserNoCashOutList(LocalCache.getLoginUserId(), pageVo.pageNum)
    }

    /**
     * Runs on the main thread, so the view lookups below happen on the UI thread, and results with
     * any other eventType are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusCallback(result: AppResultData<AppPageData<CashInfoEntity>>) {
        when (result.eventType) {
            "toGetUserNoCashOutList" -> {
                // Loading stops before the result code is checked, so the spinner ends on success
                // and on every error path alike.
                stopLoading(requireView().findViewById(R.id.loadingRecyclerView), loadType)
                if (result.code == AppResultData.SUCCESS) {

                    if (null != result.data) {
                        setPageData(result.data)
                    } else {
                        requireView().findViewById<LoadingTipView>(R.id.loadingTipView)
                            .showError("数据异常")
                    }

                } else if (result.code == AppResultData.TOKEN_OVERDUE) {
                    requireView().findViewById<LoadingTipView>(R.id.loadingTipView)
                        .showError("Token过期，请重新登录")
                } else {
                    // Other codes show the server message, or a no-data text when msg is null.
                    requireView().findViewById<LoadingTipView>(R.id.loadingTipView)
                        .showError(
                            XUtils.string().getNotNullValue(result.msg, "暂无数据"),
                            R.drawable.icon_no_data_gray
                        )
                }
            }
        }
    }

    private fun setPageData(appPageData: AppPageData<CashInfoEntity>) {
        // A refresh replaces the adapter's rows. A load-more appends them with updateData, and an
        // empty extra page only calls tip without touching the rows.
        if (loadType == LoadRecycleViewBaseFragment.LoadType.REFRESH) {

            if (appPageData.content.size == 0) {
                adapter.setData(appPageData.content)
                requireView().findViewById<LoadingTipView>(R.id.loadingTipView)
                    .showEmpty("暂无数据", R.drawable.icon_no_data_gray)

                requireView().findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView)
                    .setLoadingMoreEnabled(false)

            } else {
                adapter.setData(appPageData.content)
                requireView().findViewById<LoadingTipView>(R.id.loadingTipView).showContent()
            }

        } else {
            if (appPageData.content.size == 0) {
                tip("没有更多数据了")
            } else {
                adapter.updateData(appPageData.content)
                requireView().findViewById<LoadingTipView>(R.id.loadingTipView).showContent()
            }

        }

        // This check runs after the branches above, so its result overrides the load-more setting
        // made in the empty-refresh case. For example, pageNumber 2 with totalPages 3 keeps
        // load-more on, while 3 of 3 turns it off and marks the list as having no more.
        if (appPageData.pageNumber < appPageData.totalPages) {
            requireView().findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView)
                .setLoadingMoreEnabled(true)
        } else {
            requireView().findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView)
                .setLoadingMoreEnabled(false)
            requireView().findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).setNoMore(true)
        }
    }

    /**
     * The clicked record is passed as a Serializable extra under the key "cashInfo".
     */
    override fun onClick(position: Int, cashInfo: CashInfoEntity, flag: String) {
        XUtils.intent()
            .openActivity(activity as Activity,CashOutOperateActivity::class.java)
            .putSerializableExtra("cashInfo", cashInfo)
            .startInFragment(this@CashOutUndoneFragment)
    }

}
