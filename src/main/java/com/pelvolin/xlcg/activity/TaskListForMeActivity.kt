/*
 * Lists the logged-in user's tasks in a paged recycler view and opens a task's details when
 * tapped. initView wires the adapter and starts a refresh. loadData receives a PageVo and asks
 * CaseViewModel for that page, using the cached login user's id and department. The page comes
 * back through the event-bus callback, filtered on "getTaskListOwnPageData". setPageData then
 * replaces or appends adapter data according to the base class's loadType and turns load-more on
 * or off from the page counters. Returning from a details screen with result 500 triggers a fresh
 * reload.
 */
package com.pelvolin.xlcg.activity

import android.content.Intent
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
import com.pelvolin.snapshot.model.CaseTaskEntity
import com.pelvolin.snapshot.view.home.adapter.TaskListForMinePageAdapter
import com.pelvolin.snapshot.viewModel.CaseViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("unused")
class TaskListForMeActivity : LoadRecycleViewBaseActivity<String>(), OnSuperListener<CaseTaskEntity> {

    private var viewModel: CaseViewModel? = null

    private var taskListAdapter: TaskListForMinePageAdapter? = null

    override fun layoutResId(): Int {
        return R.layout.activity_case_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
        setViewTitle("我的任务")

        viewModel = CaseViewModel()

        initView()
    }

    private fun initView() {
        initRecycleLinearView(findViewById(R.id.loadingRecyclerView))

        // ======================= 任务列表

        taskListAdapter = TaskListForMinePageAdapter(this)
        // The activity itself is the item listener, so taps on list items arrive in onClick below.
        taskListAdapter!!.setOnSuperListener(this)
        findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).adapter = taskListAdapter

        // Load-more stays off until setPageData sees from a page's counters that more pages exist.
        findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).setLoadingMoreEnabled(false)

        refreshData()

        findViewById<LoadingTipView>(R.id.loadingTipView).showLoading("加载中")
        // Retry resets the tip to loading and calls refreshData again; the outcome still comes
        // back through callback.
        findViewById<LoadingTipView>(R.id.loadingTipView).setRetryListener(View.OnClickListener {
            findViewById<LoadingTipView>(R.id.loadingTipView).showLoading("加载中")
            refreshData()
        })
    }

    override fun loadData(pageVo: PageVo<String>) {
        val userInfo = LocalCache.getLoginUser()
        // Both user ids come from the cached login user, and only the page number varies between
        // requests.
        viewModel!!.getTaskListOwnPageData(userInfo.id, userInfo.departId, 0, pageVo.pageNum)
    }

    /**
     * Every result type posted for this class arrives here, but only "getTaskListOwnPageData"
     * events are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun callback(result: AppResultData<AppPageData<CaseTaskEntity>>) {
        if ("getTaskListOwnPageData" != result.eventType) {
            return
        }

        // The refresh or load-more indicator is stopped before the code is checked, so it ends on
        // failures too.
        stopLoading(findViewById(R.id.loadingRecyclerView), loadType)

        // 处理返回数据

        when (result.code) {
            AppResultData.SUCCESS -> {
                if (result.serdata != null) {
                    if (result.serdata != null) {
                        setPageData(result.serdata!!)
                    } else {
                        findViewById<LoadingTipView>(R.id.loadingTipView).showError("数据异常")
                    }
                } else {
                    findViewById<LoadingTipView>(R.id.loadingTipView).showError("数据异常")
                }
            }

            else -> {
                // Failures show the server message with the gray no-data icon, in place of the
                // list.
                findViewById<LoadingTipView>(R.id.loadingTipView).showError(result.msg, R.drawable.icon_no_data_gray)
            }
        }
    }

    /**
     * On REFRESH the adapter's data is replaced, and an empty page shows "暂无数据". On load-more an
     * empty page only shows a tip, while a non-empty page goes through updateData instead of
     * setData.
     */
    private fun setPageData(appPageData: AppPageData<CaseTaskEntity>) {
        // 更新RecycleView数据

        if (loadType == LoadRecycleViewBaseActivity.LoadType.REFRESH) {
            // 重新加载数据
            if (appPageData.content.size == 0) {
                // 刷新时，无数据
                taskListAdapter!!.setData(appPageData.content)
                findViewById<LoadingTipView>(R.id.loadingTipView).showError("暂无数据")
                findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).setLoadingMoreEnabled(false)
            } else {
                taskListAdapter!!.setData(appPageData.content)

                findViewById<LoadingTipView>(R.id.loadingTipView).showContent()
            }
        } else {
            // 加载更多
            if (appPageData.content.size == 0) {
                // An empty follow-up page leaves the items already shown untouched.
                tip("没有更多数据了")
            } else {
                taskListAdapter!!.updateData(appPageData.content)

                findViewById<LoadingTipView>(R.id.loadingTipView).showContent()
            }
        }

        // 更新加载更多标记是否显示
        if (appPageData.pageNumber < appPageData.totalPages) {
            // The page counters decide whether load-more stays on. For example, page 1 of 3 keeps
            // it enabled, while page 3 of 3 disables it and marks the list as having no more
            // items.
            findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).setLoadingMoreEnabled(true)
        } else {
            findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).setLoadingMoreEnabled(false)
            findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).setNoMore(true)
        }
    }

    override fun onClick(position: Int, itemData: CaseTaskEntity, flag: String?) {
        // Opens the details with the task's caseId and request code 300, the code matched in
        // onActivityResult.
        XUtils.intent().openActivity(this, TaskCaseDetailsActivity::class.java).putStringExtra("caseId", itemData.caseId).requestCode(300).start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 500 is the result TaskCaseDetailsActivity sets after its next-path step reports 500; the
        // list is then reloaded through refreshData.
        if (requestCode == 300 && resultCode == 500) {
            refreshData()
        }
    }
}
