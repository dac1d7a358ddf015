/*
 * Abstract main screen that, on creation, joins the page stack, loads the cached login user and
 * asks for the latest app version. It then starts location and real-time messaging services when
 * the user belongs to a department and the matching local switches are on. The version answer
 * arrives through EventBus in receiveAppVersionEventBus, which may show an upgrade dialog that
 * downloads the new package. Subclasses supply only initTab. The companion keeps a static
 * reference to the live instance, and on destroy the websocket and location services are closed on
 * background threads.
 */
package com.pelvolin.comm

import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.welnevan.hussars.model.AppResultData

import com.gyf.immersionbar.ImmersionBar
import com.king.app.dialog.AppDialog
import com.king.app.dialog.AppDialogConfig
import com.king.app.updater.AppUpdater
import com.welnevan.android.utils.XUtils
import com.pelvolin.comm.model.UserEntity
import com.pelvolin.comm.model.VersionEntity
import com.pelvolin.comm.model.cache.LocalCache
import com.pelvolin.comm.plugins.location.LocationService
import com.pelvolin.comm.plugins.webRtc.RtcEnterActivity
import com.pelvolin.comm.plugins.webRtc.WebSocketPlusService
import com.pelvolin.comm.viewModel.BaseViewModel
import com.pelvolin.snapshot.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class MainBaseActivity : RtcEnterActivity() {

    var userInfo: UserEntity? = null

    companion object {
        /**
         * Points at the most recently created main screen; onDestroy clears it only while it still
         * refers to the instance being destroyed, so an older instance cannot wipe a newer one's
         * reference.
         */
        var mainBaseActivity: MainBaseActivity? = null
    }

    /**
     * Back sends the user to the launcher instead of finishing, so this screen stays alive behind
     * it.
     */
    override fun onBackPressed() {
        val home = Intent(Intent.ACTION_MAIN)
        home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        home.addCategory(Intent.CATEGORY_HOME)
        startActivity(home)
    }

    override fun layoutResId(): Int {
        return R.layout.activity_main
    }

    override fun doPermissionsCallback(flag: String, hasSuccess: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this).statusBarDarkFont(false).keyboardEnable(false).init()

        // 加入父类Activity管理
        XUtils.page().addActivity(this)

        // 初始化主页面引用
        mainBaseActivity = this

        this.userInfo = LocalCache.getLoginUser()

        // Must be created before initNetData, which dereferences it with !!.
        baseViewModel = BaseViewModel()

        /// 初始化Tab菜单
        initTab();

        // 网络请求，应用版本信息
        initNetData();
        // 业务功能
        initWorkerFun();
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mainBaseActivity === this) mainBaseActivity = null

        // 停止与服务器的websocket服务
        Thread {
            try {
                WebSocketPlusService.closeService()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
        Thread {
            try {
                LocationService.closeService()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    abstract fun initTab()

    private var baseViewModel: BaseViewModel? = null

    private fun initNetData() {
        // 应用版本信息
        baseViewModel!!.getVersionForLast()
    }

    private fun initWorkerFun() {
        if (this.userInfo == null) {
            return
        }

        // Both services require a non-empty departId, and each is then gated by its own cached
        // switch.
        val haveOrganization = XUtils.string().isNotEmpty(userInfo!!.departId);
        if (haveOrganization && LocalCache.getLocationSwitch()) LocationService.openService(this)
        if (haveOrganization && LocalCache.getImSwitch()) initRtc()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAppVersionEventBus(resultInfo: AppResultData<VersionEntity?>) {
        // EventBus delivers every AppResultData post to this method whatever its type argument, so
        // results are told apart by eventType.
        if ("getVersionForLast" != resultInfo.eventType) {
            return
        }
        if (AppResultData.SUCCESS == resultInfo.code) {

            val appVersion = resultInfo.serdata
            if (appVersion != null) {
                val serverVersionCode = appVersion.versionCode

                // Upgrade only when the server code is higher: server 12 against installed 11
                // shows the dialog, while 11 against 11 does nothing.
                if (serverVersionCode > XUtils.app().appVersionCode) {
                    val config = AppDialogConfig().setTitle("发现新版本").setOk("升级").setHideCancel(true)
                        .setContent(XUtils.string().getNotNullValue(appVersion.versionUpdateInfo));
                    config.setOnClickOk(View.OnClickListener {
                        if (XUtils.string().isNotEmpty(appVersion.versionUrl)) {
                            var versionUrl = appVersion.versionUrl
                            // A URL without "http" is treated as a relative file path and resolved
                            // through ServerConfig.getFileUrl.
                            if (!versionUrl.contains("http")) {
                                versionUrl = ServerConfig.getFileUrl(versionUrl)
                            }
                            AppUpdater.Builder().serUrl(versionUrl).build(this).start()
                            XUtils.toast().showLong("正在下载，通知栏中可查看进度")
                        } else {
                            XUtils.toast().showLong("版本信息有误")
                        }
                        AppDialog.dismissDialog()
                    })

                    AppDialog.showDialog(this, config)
                }
            }
        } else if (AppResultData.TOKEN_OVERDUE != resultInfo.code) {
            XUtils.toast().show(resultInfo.msg)
        }
    }
}
