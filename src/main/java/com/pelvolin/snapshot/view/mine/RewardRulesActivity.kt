/*
 * Shows a titled screen built from the activity_reward_rules layout, with the title set only after
 * the base class has run its own onCreate.
 */
package com.pelvolin.snapshot.view.mine

import android.os.Bundle
import android.view.View

import cn.welnevan.hussars.model.AppResultData

import com.welnevan.hussars.base.TitleBaseActivity
import com.pelvolin.comm.model.VersionEntity
import com.pelvolin.snapshot.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RewardRulesActivity : TitleBaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewTitle("奖励规则")

        initView()
    }

    override fun layoutResId(): Int {
        return R.layout.activity_reward_rules
    }

    private fun initView() {

    }

    /**
     * EventBus matches subscribers by the raw parameter class, so any posted AppResultData reaches
     * this method on the main thread, whatever its type argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAppVersionEventBus(resultInfo: AppResultData<VersionEntity>) {

    }

    override fun onClick(v: View?) {
    }
}
