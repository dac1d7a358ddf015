/*
 * Gates features on runtime permissions and reports the outcome through doPermissionsCallback,
 * tagged with the caller's flag. Below API 23 every request counts as granted. Otherwise a full
 * set of held permissions reports true at once. Missing permissions are requested only when
 * LocalCache allows a prompt for that flag. A denial reports false and records the time, so later
 * checks with the same flag fall through to a toast and no callback. The companion holds the
 * shared prompt text and the permission groups that callers pass in.
 */
package com.welnevan.hussars.base

import android.Manifest
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.welnevan.android.utils.XUtils
import com.welnevan.permission.PermissionManager
import com.welnevan.permission.PermissionResultListener
import com.welnevan.permission.lib.PermissionsUtil
import com.pelvolin.comm.model.cache.LocalCache

abstract class PermissionsActivity : AppCompatActivity() {

    companion object {
        /**
         * Shared with PermissionsFragment, so both prompts show the same text and buttons.
         */
        val tip = PermissionsUtil.TipInfo(
            "授权提示",
            "不授权会影响应用的使用，48小时内不再提示，您可在应用管理中手动授权！", "不授权并继续使用", "手动授权"
        )

        /**
         * 手机系统必须权限
         */
        val permissionsPhone = arrayOf(
            Manifest.permission.READ_PHONE_STATE
        )

        /**
         * 定位权限
         */
        val permissionsLocation = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        /**
         * 文件机音视频权限
         */
        val permissionsImg = arrayOf(
            Manifest.permission.CAMERA, //拍照权限
            Manifest.permission.RECORD_AUDIO, //录音权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        /**
         * 系统所有权限
         */
        val permissionsAll = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CAMERA,  //拍照权限
            Manifest.permission.RECORD_AUDIO, //录音权限
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CHANGE_WIFI_STATE
        )
    }

    /**
     *
     * @param flag: 方法标识：主要针对在页面中同时申请多个不同场景的权限时在，回调区别不同的权限功能
     */
    open fun checkPermissions(flag: String, permissions: Array<String>) {
        // Runtime permissions start at Android 6.0, so earlier systems go straight to a granted
        // callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (PermissionManager.haveAllPermission(this, permissions)) {
                doPermissionsCallback(flag, true)
            } else {
                // The 48 passed here matches the 48 hours named in the tip text, and the check is
                // made per flag.
                if (LocalCache.needApplyPromiseTip(flag, 48)) {
                    PermissionManager.requestAllPermission(this, object : PermissionResultListener {
                        override fun permissionSuccess(grantedPermissions: Array<String?>?) {
                            // Re-checking instead of reporting at once means true is reported only
                            // after haveAllPermission confirms every requested permission.
                            checkPermissions(flag, permissions)
                        }

                        override fun permissionFail(deniedPermissions: Array<String?>?) {
                            doPermissionsCallback(flag, false)
                            // Recorded per flag, so a denial for one feature does not hold back
                            // prompts for another.
                            LocalCache.setApplyPromiseTipTime(flag)
                        }

                    }, permissions, true, tip)
                } else {
                    // In this branch doPermissionsCallback is not called at all, so a caller
                    // waiting on the result gets neither true nor false.
                    XUtils.toast().showLong("权限不够，需要使用此功能请到系统设置的应用管理中授权")
                }
            }
        } else {
            // 默认已经获取
            doPermissionsCallback(flag, true)
        }
    }

    /**
     * 权限申请结果回调
     */
    open fun doPermissionsCallback(flag: String, hasSuccess: Boolean) {

    }
}
