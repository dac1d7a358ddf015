/*
 * Shows one case's details by requesting them from CaseTaskViewModel when the screen opens and
 * rendering the result when an event-bus callback delivers it. onCreate stores the caseId extra
 * and calls caseTaskDetail, and the loading tip's retry button repeats the same call.
 * eventBusCallback ignores events of other types and passes a successful payload to showData,
 * which fills the text fields, media grid, process image, fv list and next-path options. Picking a
 * next path opens NextPathsActivity with request code 100, and a 500 result from it is passed up
 * as this screen's own result before it finishes.
 */
package com.pelvolin.xlcg.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.welnevan.hussars.base.AppEventBusTitleLightBaseActivity
import cn.welnevan.hussars.model.AppResultData
import cn.welnevan.hussars.three.glide.ImageViewGlide
import cn.welnevan.hussars.views.imageShow.ImageNineGridAdapter
import cn.welnevan.hussars.views.imageShow.MediaBeanUtil

import com.google.gson.Gson
import com.welnevan.android.utils.XUtils
import com.welnevan.android.views.LoadingTipView
import com.welnevan.image.selector.PhotoShowActivity
import com.welnevan.image.selector.bean.MediaBean
import com.welnevan.image.show.NineGridView
import com.pelvolin.comm.ui.view.CustomListView
import com.pelvolin.snapshot.R
import com.pelvolin.snapshot.model.CaseTaskEntity
import com.pelvolin.xlcg.entity.CaseDetailModel.CaseDetailSerdataModel.NextPathsModel
import com.pelvolin.snapshot.view.snapshot.adapter.FvListAdapter
import com.pelvolin.snapshot.view.snapshot.adapter.TaskMoreNextAdapter
import com.pelvolin.snapshot.viewModel.CaseTaskViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("unused")
class TaskCaseDetailsActivity : AppEventBusTitleLightBaseActivity() {

    private var viewModel: CaseTaskViewModel? = null

    /**
     * Set from the intent in onCreate, then read by the retry listener and by the next-path click,
     * which copies it into the chosen model.
     */
    var caseId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_task_case_details)

        setViewTitle("案件详情")

        // The !! throws if the launching intent has no "caseId" extra, so every caller must supply
        // it; TaskListForMeActivity puts it in before starting this screen.
        caseId = intent.getStringExtra("caseId")!!

        viewModel = CaseTaskViewModel()

        // Retry only shows the loading state again and re-sends the request; the new data arrives
        // through eventBusCallback, not here.
        findViewById<LoadingTipView>(R.id.loadingTipView).setRetryListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                findViewById<LoadingTipView>(R.id.loadingTipView).showLoading("正在加载")
                viewModel!!.caseTaskDetail(caseId)
            }
        })

        findViewById<LoadingTipView>(R.id.loadingTipView).showLoading("正在加载")

        viewModel!!.caseTaskDetail(caseId)
    }

    /**
     * 加载页面数据
     */
    private fun showData(caseEntity: CaseTaskEntity) {
        findViewById<TextView>(R.id.caseNumValue).text = XUtils.string().getNotNullValue(caseEntity.caseNum)

        //案件：时间
        findViewById<TextView>(R.id.caseTimeValue).text = XUtils.date().getDateStrByDate(caseEntity.reportTime)

        //案件：地点
        findViewById<TextView>(R.id.caseLocationValue).text = XUtils.string().getNotNullValue(caseEntity.location)

        //案件：状态
        findViewById<TextView>(R.id.caseStateValue).text = XUtils.string().getNotNullValue(caseEntity.state)

        //案件：描述
        findViewById<TextView>(R.id.caseDescTv).text = XUtils.string().getNotNullValue(caseEntity.citycaseDescription)

        // 案件：图片
        showImgView(caseEntity)

        // 流程图片
        ImageViewGlide.show(this, XUtils.string().getNotNullValue(caseEntity.processImg), findViewById<ImageView>(R.id.caseProcessIv), R.drawable.icon_default_image)

        // A null or empty fvlist hides the whole fvListItem container instead of showing an empty
        // list.
        if (caseEntity.fvlist != null && caseEntity.fvlist!!.size > 0) {
            findViewById<LinearLayout>(R.id.fvListItem).visibility = View.VISIBLE

            val fvListAdapter = FvListAdapter(caseEntity.fvlist!!, this)
            findViewById<RecyclerView>(R.id.fvListRecycle).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.fvListRecycle).adapter = fvListAdapter
            fvListAdapter.notifyDataSetChanged()

        } else {
            findViewById<LinearLayout>(R.id.fvListItem).visibility = View.GONE
        }

        // 选项
        showNextPaths(caseEntity.nextPaths)
    }

    /**
     * Builds the grid in display order: each image URL becomes a network image bean, and the
     * video, if present, goes last. For example, three images plus a video give positions 0 to 2
     * for the images and 3 for the video. The tapped position and the full list are handed to
     * PhotoShowActivity.
     */
    private fun showImgView(caseEntity: CaseTaskEntity) {
        val data = ArrayList<MediaBean>()
        if (caseEntity.images != null && caseEntity.images!!.size > 0) {
            for (url in caseEntity.images!!) {
                data.add(MediaBeanUtil.getNetImageBean(url))
            }
        }

        // 视频放在图片之后
        if (XUtils.string().isNotEmpty(caseEntity.video)) {
            // Inserting at index data.size appends the video after every image.
            data.add(data.size, MediaBeanUtil.getNetVideoBean(caseEntity.video, R.drawable.icon_video_black))
        }

        val adapter = ImageNineGridAdapter(this, data)
        findViewById<NineGridView>(R.id.nineGridView).setNineGridAdapter(adapter)
        adapter.setOnItemClickListener(object : ImageNineGridAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, mediaBeans: ArrayList<MediaBean>) {
                PhotoShowActivity.start(this@TaskCaseDetailsActivity, position, mediaBeans, false, 300, true)
            }
        })
    }

    /**
     * Runs on the main thread for AppResultData<CaseTaskEntity> events. Any event whose eventType
     * is not "caseTaskDetail" returns early, so results from other requests never touch this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusCallback(result: AppResultData<CaseTaskEntity>) {
        if ("caseTaskDetail" != result.eventType) {
            return
        }

        // The dialog is hidden before the result code is checked, so it closes on failure as well
        // as on success.
        hideLoadingDialog()

        // 处理返回数据

        when (result.code) {
            AppResultData.SUCCESS -> {
                if (result.serdata != null) {
                    showData(result.serdata!!)

                    findViewById<LoadingTipView>(R.id.loadingTipView).showContent()

                } else {
                    // A success code with a null payload is shown as the error state "查无结果", and
                    // the page content is never revealed.
                    findViewById<LoadingTipView>(R.id.loadingTipView).showError("查无结果")
                }
            }

            // An expired-token result does nothing here, so the loading tip stays in whatever
            // state it was in.
            AppResultData.TOKEN_OVERDUE -> {

            }

            else -> {
                // Any other code shows the server message both as a toast and in the error state,
                // from which the retry button can re-request.
                XUtils.toast().show(result.msg)
                findViewById<LoadingTipView>(R.id.loadingTipView).showError(result.msg)
            }
        }
    }

    /**
     * A null or empty list hides nextPathsView entirely.
     */
    private fun showNextPaths(nextPaths: ArrayList<NextPathsModel>?) {
        if (nextPaths != null && nextPaths.size > 0) {
            findViewById<LinearLayout>(R.id.nextPathsView).visibility = View.VISIBLE

            val typeAdapter = TaskMoreNextAdapter(this, nextPaths)
            findViewById<CustomListView>(R.id.mListView).adapter = typeAdapter

            findViewById<CustomListView>(R.id.mListView).onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val model = nextPaths[position]
                    val intent = Intent(this@TaskCaseDetailsActivity, NextPathsActivity::class.java)
                    // The clicked model is given the case id before it is serialized, so
                    // NextPathsActivity receives the id inside the "transModel" JSON.
                    model.caseId = caseId
                    intent.putExtra("transModel", Gson().toJson(model))
                    // Request code 100 is the one checked in onActivityResult.
                    startActivityForResult(intent, 100)
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.nextPathsView).visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result 500 from request 100 is passed on: this screen returns 500 to its own caller
        // and closes, which lets TaskListForMeActivity (request 300) reload. Any other result
        // leaves this screen open.
        if (requestCode == 100 && resultCode == 500) {
            setResult(500)
            finish()
        }
    }
}
