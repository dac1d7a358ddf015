package com.welnevan.hussars.base

import com.welnevan.dialog.loading.LoadingDialog
import org.greenrobot.eventbus.EventBus

/**
 * Fragment base with the permission checks, a loading dialog, and EventBus registration while
 * the fragment is resumed, so that its @Subscribe methods receive the replies.
 */
abstract class AppEventBusBaseFragment : PermissionsFragment() {
    private var loadingDialog: LoadingDialog? = null

    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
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
        hideLoadingDialog()
    }
}
