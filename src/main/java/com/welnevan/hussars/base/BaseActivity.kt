/*
 * Base for the app's screens, adding layout setup, a loading dialog, keyboard focus help and
 * global event handling on top of the permission checks. onCreate sets the content view from
 * layoutResId, registers the activity with the XUtils page list and applies an immersive bar that
 * resizes for the keyboard. The activity is registered with EventBus only between onResume and
 * onPause, so network-change and incoming-call events reach it only in that span. Both event
 * handlers return early unless auto-login is set. The companion registers a connectivity receiver,
 * which presumably produces the network events.
 */
package com.welnevan.hussars.base

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.gyf.immersionbar.ImmersionBar
import com.welnevan.android.utils.XUtils
import com.welnevan.dialog.loading.LoadingDialog
import com.welnevan.hussars.netStatus.NetChangeInfo
import com.welnevan.hussars.netStatus.NetChangeReceiver
import com.pelvolin.comm.model.cache.LocalCache
import com.pelvolin.comm.plugins.webRtc.RtcChatActivity
import com.pelvolin.comm.plugins.webRtc.WebSocketPlusService
import com.pelvolin.comm.plugins.webRtc.entity.RtcMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : PermissionsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before the other setup, so subclass code running after super.onCreate
        // can already reach its views.
        setContentView(layoutResId())
        XUtils.page().addActivity(this)

        ImmersionBar.with(this)
            .keyboardEnable(true)
            .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            .init()

    }

    protected abstract fun layoutResId(): Int


    fun tip(msg: String) {
        XUtils.toast().show(msg)
    }

    /**
     * Holds at most one dialog; null means none is showing.
     */
    private var loadingDialog: LoadingDialog? = null

    fun showLoadingDialog(msg: String) {
        // A dialog still shown is closed first, so the one stored, which hideLoadingDialog and
        // onDestroy dismiss, is the only one open.
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialog(this)
        loadingDialog?.show(false, msg)
    }

    /**
     * Safe to call when nothing is shown; clearing the field makes the next showLoadingDialog
     * build a fresh dialog.
     */
    fun hideLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps an open dialog from outliving the activity's window.
        if (null != loadingDialog) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
    }

    /**
     * 使EditText获得焦点并弹出软键盘
     *
     * @param editText
     */
    fun softInputFocusable(editText: EditText) {
        editText.isFocusable = true
        // Without focus in touch mode, requestFocus fails while the device is in touch mode and
        // the keyboard would have no target.
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val inputManager: InputMethodManager = editText.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 asks for the keyboard explicitly rather than only implicitly.
        inputManager.showSoftInput(editText, 0)
    }

    //======================================================================================================================
    // 基础静态公共方法：开始
    companion object {
        /**
         * 初始化网络广播接收器(用于检测网络变化, 例如网络断、网络通后的情况)
         */
        fun initNetChangeReceiver(context: Context) {
            // Each call creates and registers a separate receiver, and nothing here unregisters
            // it, so repeated calls leave several receivers on the context.
            val receiver = NetChangeReceiver()
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(receiver, filter)
        }
    }
//======================================================================================================================
    /**
     * 生命周期(start)
     */

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause; EventBus rejects registering the same subscriber
        // twice, so the two calls must stay balanced.
        eventBusRegister()
    }

    override fun onPause() {
        super.onPause()
        eventBusUnregister()
    }

    //======================================================================================================================
    // 监听：开始
    /**
     * 注册全局事件监听(EventBus)
     */
    private fun eventBusRegister() {
        EventBus.getDefault().register(this)
    }

    /**
     * 取消注册全局事件监听(EventBus)
     */
    private fun eventBusUnregister() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * 网络状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun netChangeEventBus(resultInfo: NetChangeInfo) {
        if (!LocalCache.getAutoLogin()) return
        // A code of 0 is read as connected; any other code counts as disconnected, which
        // onNetChange ignores.
        onNetChange(resultInfo.code == 0)

    }

    /**
     * 网络状态变化业务处理
     */
    private fun onNetChange(isConnected: Boolean) {
        // Only a reconnection acts, and only when the IM switch is on; losing the network triggers
        // nothing here.
        if (isConnected && LocalCache.getImSwitch()) {
            WebSocketPlusService.reconnect()
        }
    }

    /**
     * rtc通信请求
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rtcCallback(rtcMsg: RtcMessage) {
        if (!LocalCache.getAutoLogin()) return
        if (rtcMsg.type == null) return
        // Only "incall" is handled; any other type is dropped after the null check.
        when (rtcMsg.type) {
            "incall" -> {
                rtcEventInCall(rtcMsg)
            }
        }
    }

    /**
     * Open so a screen can handle an incoming call differently. By default it opens the call
     * screen with the current user id, the caller's name and device, the marker CALL_IN and the
     * whole message as a serializable extra.
     */
    open fun rtcEventInCall(rtcMsg: RtcMessage) {

        LocalCache.getLoginUser()
        XUtils.intent().openActivity(this, RtcChatActivity::class.java)
            .putStringExtra("currUserId", LocalCache.getLoginUserId())
            .putStringExtra("fromName", rtcMsg.fromName)
            .putStringExtra("fromWhere", "CALL_IN")
            .putStringExtra("device", rtcMsg.device)
            .putSerializableExtra("rtcMsg", rtcMsg)
            .start()
    }
// 监听：结束
//======================================================================================================================


}
