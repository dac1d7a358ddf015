/*
 * Runs the activity's permission flow for fragments, with the context passed in and results
 * reported through doPermissionsEvent. It reuses the prompt text from PermissionsActivity and the
 * same per-flag throttle.
 */
package com.welnevan.hussars.base

import android.content.Context
import androidx.fragment.app.Fragment
import com.welnevan.android.utils.XUtils
import com.welnevan.permission.PermissionManager
import com.welnevan.permission.PermissionResultListener
import com.pelvolin.comm.model.cache.LocalCache

open class PermissionsFragment : Fragment() {

    /**
     *
     * @param flag: 方法标识：主要针对在页面中同时申请多个不同场景的权限时在，回调区别不同的权限功能
     */
    open fun checkPermissions(context: Context?, flag: String, permissions: Array<String>) {

        // Unlike the activity version, there is no API level check here before asking
        // PermissionManager.
        if (PermissionManager.haveAllPermission(context, permissions)) {
            doPermissionsEvent(flag, true)
        } else {
            if (LocalCache.needApplyPromiseTip(flag, 48)) {
                PermissionManager.requestAllPermission(context, object : PermissionResultListener {
                    override fun permissionSuccess(grantedPermissions: Array<String?>?) {
                        // Re-checks with the same context and flag, so true is reported only once
                        // every requested permission is held.
                        checkPermissions(context, flag, permissions)
                    }

                    override fun permissionFail(deniedPermissions: Array<String?>?) {
                        doPermissionsEvent(flag, false)
                        LocalCache.setApplyPromiseTipTime(flag)
                    }

                }, permissions, true, PermissionsActivity.tip)
            } else {
                // No doPermissionsEvent call here, so a throttled request gets no result.
                XUtils.toast().show("权限不够，请到系统设置的应用管理中授权")
            }
        }
    }


    /**
     * 权限申请结果回调
     */
    open fun doPermissionsEvent(flag: String, hasSuccess: Boolean) {

    }
}
