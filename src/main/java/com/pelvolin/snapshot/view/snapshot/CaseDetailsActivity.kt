/*
 * Shows one case's details by reading caseId from the launching intent and asking CaseViewModel to
 * fetch it, with the reply arriving later as an EventBus event rather than as a return value.
 * eventBusCallback keeps only "caseDetail" events, then either fills the text fields and media
 * grid through showData and showImgView, or puts the LoadingTipView into an error state. Before
 * each request the tip view is switched to loading, and retry repeats the same request with the
 * stored caseId.
 */
package com.pelvolin.snapshot.view.snapshot

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.welnevan.hussars.model.AppResultData
import cn.welnevan.hussars.views.imageShow.ImageNineGridAdapter
import cn.welnevan.hussars.views.imageShow.MediaBeanUtil

import com.welnevan.android.utils.XUtils
import com.welnevan.android.views.LoadingTipView
import com.welnevan.hussars.base.TitleBaseActivity
import com.welnevan.image.selector.PhotoShowActivity
import com.welnevan.image.selector.bean.MediaBean
import com.welnevan.image.show.NineGridView
import com.pelvolin.snapshot.R
import com.pelvolin.snapshot.model.CaseEntity
import com.pelvolin.snapshot.viewModel.CaseViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CaseDetailsActivity : TitleBaseActivity() {
    private lateinit var viewModel: CaseViewModel
    /**
     * Set once in onCreate; the !! throws if the "caseId" extra is missing, so every launcher must
     * supply it, as CaseListByMeActivity.onClick does.
     */
    var caseId = ""
    override fun layoutResId(): Int {
        return R.layout.activity_case_details
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewTitle("案件详情")
        caseId = intent.getStringExtra("caseId")!!
        viewModel = CaseViewModel()

        findViewById<LoadingTipView>(R.id.loadingTipView).showLoading("正在加载")
        // Nothing comes back from this call; the outcome reaches eventBusCallback.
        viewModel.caseDetail(caseId)
        findViewById<LoadingTipView>(R.id.loadingTipView).setRetryListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<LoadingTipView>(R.id.loadingTipView).showLoading("正在加载")
                viewModel.caseDetail(caseId)
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun showData(caseEntity: CaseEntity) {
        findViewById<TextView>(R.id.caseNumValue).text = XUtils.string().getNotNullValue(caseEntity.caseNum)
        findViewById<TextView>(R.id.caseTimeValue).text = XUtils.date().getDateStrByDate(caseEntity.reportTime)
        findViewById<TextView>(R.id.caseLocationValue).text =
            XUtils.string().getNotNullValue(caseEntity.location)
        findViewById<TextView>(R.id.caseStateValue).text = XUtils.string().getNotNullValue(caseEntity.state)
        findViewById<TextView>(R.id.caseDescTv).text =
            XUtils.string().getNotNullValue(caseEntity.citycaseDescription)

        // 如果申请注销，显示注销原因
        if ("注销" == caseEntity.state) {
            findViewById<LinearLayout>(R.id.operateDescView).visibility = View.VISIBLE
            findViewById<TextView>(R.id.operateDescTv).text = XUtils.string().getNotNullValue(caseEntity.operateDesc)
        } else {
            // Hidden for every other state so the cancellation reason only appears for "注销" cases.
            findViewById<LinearLayout>(R.id.operateDescView).visibility = View.GONE
        }
        showImgView(caseEntity)
    }

    private fun showImgView(caseEntity: CaseEntity) {
        var mediaList: ArrayList<MediaBean> = ArrayList<MediaBean>()
        // Null or empty images add nothing, so mediaList may hold only the video or stay empty.
        if (null != caseEntity.images && caseEntity.images!!.size > 0) {
            for (url in caseEntity.images!!) {
                mediaList.add(MediaBeanUtil.getNetImageBean(url))
            }
        }

        if (XUtils.string().isNotEmpty(caseEntity.video)) {
            val videoBean =
                MediaBeanUtil.getNetVideoBean(caseEntity.video, R.drawable.icon_video_black)
            // The insertion index equals the number of image beans already added, so the video
            // lands after all images; for example, 3 images put it at index 3, and null images put
            // it at 0.
            mediaList.add(caseEntity.images?.size ?: 0, videoBean)
        }

        val imageNineGridAdapter = ImageNineGridAdapter(this, mediaList)
        findViewById<NineGridView>(R.id.nineGridView).setNineGridAdapter(imageNineGridAdapter)
        imageNineGridAdapter.setOnItemClickListener(object : ImageNineGridAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, photos: java.util.ArrayList<MediaBean>?) {
                // Opens the viewer at the tapped position over the list supplied by the adapter.
                PhotoShowActivity.start(this@CaseDetailsActivity, position, photos, false,300, true)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusCallback(result: AppResultData<CaseEntity>) {
        // Every AppResultData post arrives here because EventBus matches on the raw class, so
        // other event types must be dropped before touching the views.
        if ("caseDetail" != result.getEventType()) {
            return
        }
        hideLoadingDialog()
        if (result.getCode() != null && result.getCode() == AppResultData.SUCCESS) {
            if (result.getSerdata() != null) {
                showData(result.getSerdata()!!)
                findViewById<LoadingTipView>(R.id.loadingTipView).showContent()
            } else {
                findViewById<LoadingTipView>(R.id.loadingTipView).showError("查无结果")
            }
        } else {
            // An expired token returns without a toast or an error state, leaving the tip view as
            // it was.
            if (result.getCode() == AppResultData.TOKEN_OVERDUE) {
                return
            }
            XUtils.toast().show(result.getMsg())
            findViewById<LoadingTipView>(R.id.loadingTipView).showError(result.getMsg())
        }
    }
}
