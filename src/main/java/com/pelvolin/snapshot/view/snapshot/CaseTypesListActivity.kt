/*
 * Lets the user pick one case type from a list and hands the choice back to the activity that
 * launched this screen. The whole type list is fetched in a single request through CaseViewModel,
 * and the reply returns as an EventBus event holding a JSON array string. searchCallback parses
 * that array into the adapter. A tap on a type returns it with result code 200 and closes the
 * screen.
 */
package com.pelvolin.snapshot.view.snapshot

import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.welnevan.hussars.base.AppEventBusRecycleViewTitleBaseLightActivity
import cn.welnevan.hussars.model.AppResultData

import com.alibaba.fastjson.JSON
import com.gyf.immersionbar.ImmersionBar
import com.welnevan.android.utils.inters.OnSuperListener
import com.welnevan.android.views.LoadingTipView
import com.welnevan.rxretrofit.bean.PageVo
import com.welnevan.widget.loadingRecyclerView.LoadingRecyclerView
import com.pelvolin.snapshot.R
import com.pelvolin.snapshot.view.snapshot.adapter.CaseTypeListAdapter
import com.pelvolin.snapshot.viewModel.CaseViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CaseTypesListActivity : AppEventBusRecycleViewTitleBaseLightActivity<String>(),
    OnSuperListener<String> {
    private lateinit var viewModel: CaseViewModel
    /**
     * Created at construction, so initView only needs to attach the listener and set it on the
     * recycler view.
     */
    private val typeAdapter = CaseTypeListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()

        setViewTitle("选择类型")

        // viewModel
        viewModel = CaseViewModel()

        initView()
    }

    private fun initView() {
        initRecycleLinearView(findViewById(R.id.loadingRecyclerView))
        typeAdapter.setOnSuperListener(this)
        findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).adapter = typeAdapter
        // Loading more stays off because one request returns every type.
        findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).isLoadingMoreEnabled = false
        findViewById<LoadingTipView>(R.id.loadingTipView).showLoading("加载中")
        refreshData()
        findViewById<LoadingTipView>(R.id.loadingTipView)
            .setRetryListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    findViewById<LoadingTipView>(R.id.loadingTipView).showLoading("加载中")
                    refreshData()
                }
            })
    }

    override fun loadData(pageVo: PageVo<String>) {
        // pageVo is ignored; each refresh reloads the full list of types.
        viewModel.getLoadAllCaseTypes()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchCallback(result: AppResultData<String>) {
        // Other AppResultData posts also reach this method, since EventBus matches on the raw
        // class.
        if ("getLoadAllCaseTypes" != result.eventType) {
            return
        }
        // The types come as a JSON list in a string.
        stopLoading(findViewById(R.id.loadingRecyclerView), loadType)
        // Unlike the other screens, the code is compared without a separate null check, and the
        // parsed list replaces the adapter data outright.
        if (result.code == AppResultData.SUCCESS) {
            typeAdapter.setData(JSON.parseArray(result.serdata, String::class.java))
            findViewById<LoadingTipView>(R.id.loadingTipView).showContent()
        } else {
            findViewById<LoadingTipView>(R.id.loadingTipView).showError(result.msg)
        }
    }

    override fun getLineDrawable(): Int {
        return R.drawable.list_divider_2
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_load_recycle_view_load_tip_app_bg
    }

    override fun onClick(position: Int, itemData: String, flag: String) {
        val bundle = Bundle()
        // The chosen type is stored in this activity's own launching intent under "dataInfo", and
        // that intent is returned to the caller.
        bundle.putSerializable("dataInfo", itemData)
        intent.putExtras(bundle)
        setResult(200, intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 300 triggers a full reload of the type list.
        if (requestCode == 300) {
            // 重新加载列表
            refreshData()
        }
    }
}
