/*
 * Lists the cases reported by the logged-in user, one page per request, and opens a case's details
 * on tap. The base class drives paging through loadData and loadType, and the reply comes back
 * through the EventBus subscriber callback, which feeds setPageData. On a refresh, setPageData
 * replaces the adapter contents; on a load-more, it passes the page to updateData. It then enables
 * or disables loading more by comparing the page number with the total page count.
 */
package com.pelvolin.snapshot.view.snapshot

import android.os.Bundle
import android.view.View

import cn.welnevan.hussars.model.AppPageData
import cn.welnevan.hussars.model.AppResultData

import com.gyf.immersionbar.ImmersionBar
import com.welnevan.android.utils.XUtils
import com.welnevan.android.utils.inters.OnSuperListener
import com.welnevan.android.views.LoadingTipView
import com.welnevan.hussars.base.LoadRecycleViewBaseActivity
import com.welnevan.rxretrofit.bean.PageVo
import com.welnevan.widget.loadingRecyclerView.LoadingRecyclerView
import com.pelvolin.comm.model.cache.LocalCache
import com.pelvolin.snapshot.R
import com.pelvolin.snapshot.model.CaseEntity
import com.pelvolin.snapshot.view.home.adapter.CaseListForMinePageAdapter
import com.pelvolin.snapshot.viewModel.CaseViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CaseListByMeActivity : LoadRecycleViewBaseActivity<String>(), OnSuperListener<CaseEntity> {
    private lateinit var viewModel: CaseViewModel
    private lateinit var caseAdapter: CaseListForMinePageAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()

        setViewTitle("我的举报")

        // viewModel
        viewModel = CaseViewModel()

        initView()
    }

    override fun layoutResId(): Int {
        return R.layout.activity_case_list
    }

    private fun initView() {
        initRecycleLinearView(findViewById(R.id.loadingRecyclerView))
        caseAdapter = CaseListForMinePageAdapter(this)
        caseAdapter.setOnSuperListener(this)
        findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).adapter = caseAdapter

        // Loading more stays off until a reply arrives; setPageData turns it on only when more
        // pages remain.
        findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).isLoadingMoreEnabled = false
        refreshData()
        findViewById<LoadingTipView>(R.id.loadingTipView).showLoading("加载中")
        findViewById<LoadingTipView>(R.id.loadingTipView)
            .setRetryListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    findViewById<LoadingTipView>(R.id.loadingTipView).showLoading("加载中")
                    refreshData()
                }
            })
    }

    override fun loadData(pageVo: PageVo<String>) {
        // Only the page number is taken from pageVo; the user id is read from LocalCache on each
        // call.
        viewModel.getCaseListByMePageData(LocalCache.getLoginUserId(), pageVo.pageNum)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun callback(result: AppResultData<AppPageData<CaseEntity>>) {
        // Filters out the other AppResultData events that EventBus delivers here because it
        // matches on the raw class.
        if ("getCaseListByMePageData" != result.eventType) {
            return
        }
        // Stops the refresh or load-more indicator before the result is checked, so it also stops
        // on failure.
        stopLoading(findViewById(R.id.loadingRecyclerView), loadType)
        if (result.getCode() != null && result.getCode() == AppResultData.SUCCESS) {
            if (result.getSerdata() != null) {
                if (result.getSerdata() != null) {
                    setPageData(result.getSerdata())
                } else {
                    findViewById<LoadingTipView>(R.id.loadingTipView).showError("数据异常")
                }
            } else {
                findViewById<LoadingTipView>(R.id.loadingTipView).showError("数据异常")
            }
        } else {
            // A failed request shows the server message with the gray no-data icon instead of the
            // list.
            findViewById<LoadingTipView>(R.id.loadingTipView).showError(result.msg, R.drawable.icon_no_data_gray)
        }
    }

    private fun setPageData(appPageData: AppPageData<CaseEntity>) {
        // loadType tells a pull-to-refresh, whose empty page means "no data at all", apart from a
        // load-more, whose empty page only means the end was reached.
        if (loadType == LoadRecycleViewBaseActivity.LoadType.REFRESH) {
            if (appPageData.content.size == 0) {
                findViewById<LoadingTipView>(R.id.loadingTipView).showError("暂无数据")
                findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).isLoadingMoreEnabled = false
            } else {
                caseAdapter.setData(appPageData.content)
                findViewById<LoadingTipView>(R.id.loadingTipView).showContent()
            }
        } else {
            if (appPageData.content.size == 0) {
                tip("没有更多数据了")
            } else {
                caseAdapter.updateData(appPageData.content)
                findViewById<LoadingTipView>(R.id.loadingTipView).showContent()
            }
        }
        // For example, page 1 of 3 keeps loading more on, while page 3 of 3 turns it off and marks
        // the list as having no more.
        if (appPageData.pageNumber < appPageData.totalPages) {
            findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).isLoadingMoreEnabled = true
        } else {
            findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).isLoadingMoreEnabled = false
            findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).isNoMore = true
        }
    }

    /**
     * Passes the tapped case's id under "caseId", which CaseDetailsActivity requires in its
     * onCreate.
     */
    override fun onClick(position: Int, itemData: CaseEntity, flag: String?) {
        XUtils.intent().openActivity(this, CaseDetailsActivity::class.java)
                .putStringExtra("caseId", itemData.caseId).start()
    }

}
