package com.welnevan.hussars.base

import android.os.Bundle
import com.welnevan.dialog.loading.LoadingDialog
import org.greenrobot.eventbus.EventBus

/**
 * Fragment base with the permission checks, a loading dialog, and EventBus registration from
 * onCreate to onDestroy, so that its @Subscribe methods receive the replies to requests sent
 * from onViewCreated, also while a hidden tab or while a page (the permission prompt) is on top.
 */
abstract class AppEventBusBaseFragment : PermissionsFragment() {
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun showLoadingDialog(msg: String) {
        showLoadingDialog(msg, true)
    }

    fun showLoadingDialog(msg: String, cancelable: Boolean) {
        hideLoadingDialog()
        loadingDialog = LoadingDialog(activity)
        loadingDialog!!.show(cancelable, msg)
    }

    fun hideLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Called when the user's picture changes; pages that show it override this.
     */
    open fun updateAvatarView(filePath: String) {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        hideLoadingDialog()
    }
}
