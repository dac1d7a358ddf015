/*
 * Initializes the XUtils helpers with the application, then registers the network-change receiver,
 * once at process start.
 */
package com.pelvolin.comm

import android.app.Application

import com.welnevan.android.utils.XUtils
import com.welnevan.hussars.base.BaseActivity

class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        XUtils.init(this)

        // 注册网络状态变化监听
        BaseActivity.initNetChangeReceiver(this)
    }
}
