/*
 * Builds the logged-in user's profile page. It shows the name, the department or phone, points and
 * bonus, and a set of rows that open other screens, check for updates or log out. onViewCreated
 * creates the view models and reads the cached user, then initView fills the labels and requests
 * reward info, and setListener wires the rows. The reward and version requests answer through the
 * event bus into eventBusCallback rather than by return value. Every row tap goes to onClick,
 * which finds the tapped row by view identity.
 */
package com.pelvolin.snapshot.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.welnevan.hussars.model.AppResultData

import com.jiangyy.easydialog.CommonDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.welnevan.android.utils.XUtils
import com.welnevan.hussars.base.AppEventBusBaseFragment
import com.welnevan.view.xrefresh.XRefreshView
import com.pelvolin.comm.MainBaseActivity
import com.pelvolin.comm.model.UserEntity
import com.pelvolin.comm.model.cache.LocalCache
import com.pelvolin.comm.view.SettingActivity
import com.pelvolin.comm.viewModel.BaseViewModel
import com.pelvolin.snapshot.R
import com.pelvolin.snapshot.model.RewardEntity
import com.pelvolin.snapshot.view.mine.RewardRulesActivity
import com.pelvolin.snapshot.view.snapshot.CaseListByMeActivity
import com.pelvolin.snapshot.view.wallet.BankCardListForMineActivity
import com.pelvolin.snapshot.viewModel.CaseViewModel
import com.pelvolin.xlcg.activity.TaskListForMeActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : AppEventBusBaseFragment(), View.OnClickListener {
    /**
     * Holds the inflated layout so onCreateView inflates it only once per fragment instance and
     * returns the same view on later calls.
     */
    private var currView: View? = null
    private var viewModel: CaseViewModel? = null
    private var baseViewModel: BaseViewModel? = null
    private var currUser: UserEntity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (currView == null) {
            currView = inflater.inflate(R.layout.mine_fragment, container, false)
        }
        return currView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = CaseViewModel()
        baseViewModel = BaseViewModel()
        // currUser must be set before initView, which reads its userName through a non-null
        // assertion.
        currUser = LocalCache.getLoginUser()

        initView()
        setListener()
    }

    private fun initView() {
        // With no cached user, the whole block is skipped: labels keep their layout text, no
        // refresh listener is set, no reward request is sent, and row visibility stays as the
        // layout defines it.
        val userInfo = LocalCache.getLoginUser()
        if (userInfo != null) {
            requireView().findViewById<TextView>(R.id.userNameTv).text =
                XUtils.string().getNotNullValue(userInfo.userName, "暂无")
            // Nested fallback: a null departName with phone "138..." shows the phone, and if both
            // are null the label shows "暂无".
            requireView().findViewById<TextView>(R.id.departName).text = XUtils.string()
                .getNotNullValue(userInfo.departName, XUtils.string().getNotNullValue(userInfo.userPhone, "暂无"))

            requireView().findViewById<XRefreshView>(R.id.xRefreshView).setEnableRefresh(true)
            requireView().findViewById<XRefreshView>(R.id.xRefreshView).setEnableLoadMore(false)
            requireView().findViewById<XRefreshView>(R.id.xRefreshView).setOnRefreshListener(object :
                OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    getUserRewardInfo()
                }
            })
            // Initial load. Its result is applied later by eventBusCallback, the same path that a
            // pull-to-refresh takes.
            getUserRewardInfo()

            // For the user named "test", the three reward rows are hidden. setListener still
            // attaches click listeners to them, but a GONE row cannot be tapped.
            if ("test".equals(currUser!!.userName)) {
                // 我的奖励
                requireView().findViewById<LinearLayout>(R.id.bonusView).visibility = View.GONE
                // 奖励规则
                requireView().findViewById<RelativeLayout>(R.id.rewardRulesItem).visibility = View.GONE
                // 我的银行卡
                requireView().findViewById<RelativeLayout>(R.id.myBankItem).visibility = View.GONE
            } else {
                // 我的奖励
                requireView().findViewById<LinearLayout>(R.id.bonusView).visibility = View.VISIBLE
                // 奖励规则
                requireView().findViewById<RelativeLayout>(R.id.rewardRulesItem).visibility = View.VISIBLE
                // 我的银行卡
                requireView().findViewById<RelativeLayout>(R.id.myBankItem).visibility = View.VISIBLE
            }
        }
    }

    private fun getUserRewardInfo() {
        // viewModel is null only before onViewCreated has run, so an earlier call sends nothing.
        if (viewModel != null) {
            viewModel!!.getUserRewardInfo(LocalCache.getLoginUserId())
        }
    }

    private fun setListener() {
        requireView().findViewById<RelativeLayout>(R.id.myReportItem).setOnClickListener(this)
        // 奖励规则
        requireView().findViewById<RelativeLayout>(R.id.rewardRulesItem).setOnClickListener(this)
        // 我的银行卡
        requireView().findViewById<RelativeLayout>(R.id.myBankItem).setOnClickListener(this)

        requireView().findViewById<RelativeLayout>(R.id.appUpdateItem).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.exitItem).setOnClickListener(this)
        // The task row is shown and clickable only when the host activity's user has a non-empty
        // departId. Both mainBaseActivity and its userInfo must be non-null here, or the
        // assertions throw.
        if (XUtils.string().isNotEmpty(MainBaseActivity.mainBaseActivity!!.userInfo!!.departId)) {
            requireView().findViewById<RelativeLayout>(R.id.myTaskItem).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.myTaskItem).setOnClickListener(this)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.myTaskItem).visibility = View.GONE
        }
        requireView().findViewById<RelativeLayout>(R.id.settingItem).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each branch compares the tapped view by identity, starts its action and returns, so at
        // most one action runs per tap.
        if (v === requireView().findViewById<View>(R.id.appUpdateItem)) {
            // The loading dialog stays up until the "getVersionForLast" event reaches
            // eventBusCallback and hides it.
            showLoadingDialog("正在检测")
            baseViewModel!!.getVersionForLast()
            return
        }

        if (v === requireView().findViewById<View>(R.id.exitItem)) {
            CommonDialog.Builder(activity as Activity)
                .setTitle("退出登录")
                .setMessage("确认退出登录吗？")
                .setPositiveButton("确认", View.OnClickListener {
                    LocalCache.logout()
                    XUtils.page().finishAll()
                })
                .setNegativeButton("取消", View.OnClickListener { })
                .show()
            return
        }

        if (v === requireView().findViewById<View>(R.id.myReportItem)) {
            XUtils.intent().openActivity(activity, CaseListByMeActivity::class.java).startInFragment(this)
            return
        }
        // 奖励规则
        if (v === requireView().findViewById<View>(R.id.rewardRulesItem)) {
            XUtils.intent().openActivity(activity, RewardRulesActivity::class.java).startInFragment(this)
            return
        }
        if (v === requireView().findViewById<View>(R.id.myTaskItem)) {
            XUtils.intent().openActivity(activity, TaskListForMeActivity::class.java).startInFragment(this)
            return
        }
        // 我的银行卡
        if (v === requireView().findViewById<View>(R.id.myBankItem)) {
            XUtils.intent().openActivity(activity, BankCardListForMineActivity::class.java).startInFragment(this)
            return
        }
        if (v === requireView().findViewById<View>(R.id.settingItem)) {
            // The settings screen receives fromType 0 as an int extra.
            XUtils.intent().openActivity(activity, SettingActivity::class.java)
                .putIntExtra("fromType", 0).startInFragment(this)
            return
        }
        // Reached only for a view that matches none of the rows checked above.
        XUtils.toast().show("系统建设中 敬请期待")
    }

    /**
     * Runs on the main thread because it touches views. Handles "getUserRewardInfo" and, for the check-update
     * row's loading dialog, "getVersionForLast"; any other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusCallback(result: AppResultData<RewardEntity>) {

        when (result.eventType.toString()) {
            "getUserRewardInfo" -> { // 获取用户的积分和奖励信息
                // The refresh indicator is stopped for every reward result, failed ones included,
                // so a failed pull does not leave the spinner running.
                requireView().findViewById<XRefreshView>(R.id.xRefreshView).finishRefresh()
                // Labels change only on SUCCESS. A failure keeps the previously shown points and
                // bonus.
                if (result.code != null && result.code == AppResultData.SUCCESS) {
                    // A null points shows "0", and a null bonus shows "￥ 0".
                    requireView().findViewById<TextView>(R.id.pointsTv).text =
                        XUtils.string().getNotNullValue(result.getData().points, "0")
                    requireView().findViewById<TextView>(R.id.bonusTv).text = "￥ " + XUtils.string()
                        .getNotNullValue(result.getData().bonus, "0")
                }
            }
            "getVersionForLast" -> hideLoadingDialog()
        }
    }

    /**
     * This fragment does nothing when the avatar hook is called.
     */
    override fun updateAvatarView(filePath: String) {}
}
