package com.welnevan.hussars.netStatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.welnevan.android.utils.XUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives ConnectivityManager.CONNECTIVITY_ACTION and posts the new state as a NetChangeInfo on
 * the default EventBus.
 */
public class NetChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        EventBus.getDefault().post(new NetChangeInfo(XUtils.net().isConnected() ? 0 : 1));
    }
}
