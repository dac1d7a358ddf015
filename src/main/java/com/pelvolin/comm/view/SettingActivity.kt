/*
 * A settings screen that also serves as a reduced "agreements and policies" screen when started
 * with fromType 1. onCreate reads the mode first, and initView then shows or hides rows to match
 * it. initListener wires every clickable row to a single onClick, which tells the rows apart by
 * view identity. The update check is split in two: a click shows a loading dialog and calls
 * baseViewModel.getVersionForLast, and the answer comes back as an AppResultData event to
 * receiveAppVersionEventBus. Logout and the location and IM switches write to LocalCache first.
 * They then finish every page and reopen the app at LoginActivity or WelcomeActivity.
 */
package com.pelvolin.comm.view

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.welnevan.hussars.model.AppResultData

import com.jiangyy.easydialog.CommonDialog
import com.king.app.dialog.AppDialog
import com.king.app.dialog.AppDialogConfig
import com.king.app.updater.AppUpdater
import com.welnevan.android.utils.XUtils
import com.welnevan.hussars.base.TitleBaseActivity
import com.welnevan.widget.switchButton.style1.SwitchButton
import com.pelvolin.comm.ServerConfig
import com.pelvolin.comm.model.UserEntity
import com.pelvolin.comm.model.VersionEntity
import com.pelvolin.comm.model.cache.LocalCache
import com.pelvolin.comm.viewModel.BaseViewModel
import com.pelvolin.snapshot.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingActivity : TitleBaseActivity(), View.OnClickListener {
    /**
     * Gives no return value for the update check; its result is expected back through
     * receiveAppVersionEventBus.
     */
    private lateinit var baseViewModel: BaseViewModel
    /**
     * Assigned only in the full-settings branch and only when LocalCache holds a logged-in user;
     * otherwise it stays uninitialised.
     */
    private lateinit var userInfo: UserEntity
    /**
     * Comes from the "fromType" intent extra and defaults to 0; only the value 1 selects the
     * policies-only layout.
     */
    var fromType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be read before initView, because initView branches on it to choose which rows to
        // show.
        fromType = intent.getIntExtra("fromType",0)
        setViewTitle("设置")
        baseViewModel = BaseViewModel()
        initView()
        initListener()
    }

    override fun layoutResId(): Int {
        return R.layout.activity_setting
    }

    private fun initView() {
        // The policies mode hides five rows and retitles the page. The privacy, service-info and
        // exit rows are not touched here and keep the listeners set in initListener.
        if (fromType == 1) {
            setViewTitle("协议及政策")
            findViewById<RelativeLayout>(R.id.locationItem).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.imItem).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.appUpdateItem).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.aboutUsItem).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.unregisterItem).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.locationItem).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.imItem).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.appUpdateItem).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.aboutUsItem).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.unregisterItem).visibility = View.VISIBLE
            val loginUser = LocalCache.getLoginUser()
            if (loginUser != null) {
                userInfo = loginUser

                // The worker switches block is shown only to users with a non-empty departId; the
                // switch listeners are attached only in that case.
                if (XUtils.string().isEmpty(userInfo.departId)) {
                    findViewById<LinearLayout>(R.id.workerFunView).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.workerFunView).visibility = View.VISIBLE
                    findViewById<SwitchButton>(R.id.locationSwitch).setOnCheckedChangeListener(object :
                        SwitchButton.OnCheckedChangeListener {
                        override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
                            setLocation(isChecked)
                        }
                    })
                    findViewById<SwitchButton>(R.id.imSwitch).setOnCheckedChangeListener(object :
                        SwitchButton.OnCheckedChangeListener {
                        override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
                            setIm(isChecked)
                        }
                    })
                    // The stored switch states are applied after the listeners are attached.
                    findViewById<SwitchButton>(R.id.locationSwitch).setChecked(LocalCache.getLocationSwitch())
                    findViewById<SwitchButton>(R.id.imSwitch).setChecked(LocalCache.getImSwitch())
                }


                // Builds the label from the app's version name and code, so name 1.2.0 with code
                // 12 reads "V 1.2.0/12".
                findViewById<TextView>(R.id.versionTv).text =
                    "V " + XUtils.app().getAppVersionName() + "/" + XUtils.app().getAppVersionCode()
            }
        }
    }

    private fun initListener() {
        // Each row that onClick checks is registered here, including rows that initView may have
        // hidden.
        findViewById<RelativeLayout>(R.id.appUpdateItem).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.exitItem).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.privacyItem).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.serviceInfoItem).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.aboutUsItem).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.unregisterItem).setOnClickListener(this)
    }

    /**
     * Compares v by reference with each row looked up by id. A click from any other view matches
     * no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when {
            v === findViewById<View>(R.id.appUpdateItem) -> {
                // The loading dialog stays up until receiveAppVersionEventBus hides it when the
                // matching event arrives.
                showLoadingDialog("正在检测")
                baseViewModel.getVersionForLast()
            }
            v === findViewById<View>(R.id.exitItem) -> {
                CommonDialog.Builder(this)
                    .setTitle("退出登录")
                    .setMessage("确认退出登录吗？")
                    .setPositiveButton("确认", object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // Clears the cached login before finishing all pages, so LoginActivity
                            // opens with no stored session.
                            LocalCache.logout()
                            XUtils.page().finishAll()
                            XUtils.intent().openActivity(this@SettingActivity, LoginActivity::class.java).start()
                        }
                    })
                    .setNegativeButton("取消", object : View.OnClickListener {
                        override fun onClick(view: View?) {}
                    })
                    .show()
            }
            v === findViewById<View>(R.id.privacyItem) -> {
                XUtils.intent().openActivity(this@SettingActivity, PrivacyMainActivity::class.java).start()
            }
            v === findViewById<View>(R.id.serviceInfoItem) -> {
                XUtils.intent().openActivity(this@SettingActivity, ServiceProtocolMainActivity::class.java).start()
            }
            v === findViewById<View>(R.id.aboutUsItem) -> {
                XUtils.intent().openActivity(this@SettingActivity, AboutUsActivity::class.java).start()
            }
            v === findViewById<View>(R.id.unregisterItem) -> {
                CommonDialog.Builder(this@SettingActivity)
                    .setTitle("警告", com.welnevan.dialog.R.color.red)
                    .setMessage("警告! 确定要注销当前账号吗？")
                    .setPositiveButton("注销", object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            LocalCache.logout()
                            XUtils.page().finishAll()
                            XUtils.intent().openActivity(this@SettingActivity, LoginActivity::class.java).start()
                        }
                    })
                    .setNegativeButton("取消", object : View.OnClickListener {
                        override fun onClick(view: View?) {}
                    })
                    .show()
            }
        }
    }

    /**
     * Runs on the main thread, so it can hide dialogs and show toasts directly. Events of this
     * type whose eventType is not "getVersionForLast" are ignored and leave the loading dialog
     * showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAppVersionEventBus(resultInfo: AppResultData<VersionEntity>) {
        if ("getVersionForLast" != resultInfo.eventType) {
            return
        }

        hideLoadingDialog()
        // A null code counts as a failure. The server message is toasted for every failure except
        // TOKEN_OVERDUE, which is dropped silently here.
        if (resultInfo.code == null || resultInfo.code != AppResultData.SUCCESS) {
            if (resultInfo.code == null || resultInfo.code != AppResultData.TOKEN_OVERDUE) {
                XUtils.toast().show(resultInfo.msg)
            }
        } else {
            val appVersion: VersionEntity? = resultInfo.serdata
            if (appVersion != null) {
                // The server code must be strictly greater than the installed one. With 12 on the
                // server and 11 installed, the upgrade dialog opens; with 11 against 11, the
                // "already up to date" toast shows, just as it does when serdata is null.
                if (appVersion.getVersionCode() > XUtils.app().getAppVersionCode()) {
                    AppDialogConfig().setTitle("发现新版本")
                        .setOk("升级")
                        .setContent(XUtils.string().getNotNullValue(appVersion.getVersionUpdateInfo()))
                        .setOnClickOk(View.OnClickListener {
                            if (XUtils.string().isNotEmpty(appVersion.getVersionUrl())) {
                                var appUrl = appVersion.getVersionUrl()
                                // A URL without "http" is treated as a server file path and
                                // resolved through ServerConfig.getFileUrl; a full URL passes
                                // through unchanged.
                                if (!appUrl!!.contains("http")) {
                                    appUrl = ServerConfig.getFileUrl(appUrl)
                                }

                                AppUpdater.Builder().serUrl(appUrl).build(this@SettingActivity).start()
                                XUtils.toast().showLong("正在下载，通知栏中可查看进度")
                            } else {
                                XUtils.toast().showLong("版本信息有误")
                            }
                            // Runs whether or not the download started, so the dialog closes in
                            // both cases.
                            AppDialog.dismissDialog()
                        })
                        .let { AppDialog.showDialog(this@SettingActivity, it) }
                } else {
                    XUtils.toast().show("当前已是最新版本")
                }
            } else {
                XUtils.toast().show("当前已是最新版本")
            }
        }
    }

    /**
     * The new value is saved before the dialog appears, so it is kept even if the app is not
     * restarted. The dialog has no cancel button, and its only button finishes every page and
     * restarts from WelcomeActivity.
     */
    private fun setLocation(isChecked: Boolean) {
        LocalCache.setLocationSwitch(isChecked)
        AppDialogConfig().setTitle("重启提示")
            .setOk("立即重启").setHideCancel(true)
            .setContent("修改配置后，需要重启应用！")
            .setOnClickOk(View.OnClickListener {
                AppDialog.dismissDialog()
                XUtils.page().finishAll()
                XUtils.intent().openActivity(this@SettingActivity, WelcomeActivity::class.java).start()
            })
            .let { AppDialog.showDialog(this@SettingActivity, it) }
    }

    /**
     * Follows the same pattern as setLocation for the IM switch: it saves first, then offers only
     * a restart through WelcomeActivity.
     */
    private fun setIm(isChecked: Boolean) {
        LocalCache.setImSwitch(isChecked)
        AppDialogConfig().setTitle("重启提示")
            .setOk("立即重启").setHideCancel(true)
            .setContent("修改配置后，需要重启应用！")
            .setOnClickOk(View.OnClickListener {
                AppDialog.dismissDialog()
                XUtils.page().finishAll()
                XUtils.intent().openActivity(this@SettingActivity, WelcomeActivity::class.java).start()
            })
            .let { AppDialog.showDialog(this@SettingActivity, it) }
    }

}
