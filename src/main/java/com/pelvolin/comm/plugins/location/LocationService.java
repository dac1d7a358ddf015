package com.pelvolin.comm.plugins.location;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.welnevan.amap.choose.LocationHelper;
import com.welnevan.amap.choose.bean.LocationBean;
import com.welnevan.amap.choose.inters.LocationCallback;
import com.pelvolin.comm.MainBaseActivity;
import com.pelvolin.comm.model.cache.LocalCache;
import com.pelvolin.snapshot.viewModel.CaseViewModel;

public class LocationService extends Service {

    private static final String TAG = "LocationService";

    /**
     * Every client gets the same binder, and getService() hands back this instance directly.
     */
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        return mMyBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        showNotice();
        Log.d(TAG, "onCreate");
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start, so each startForegroundService call is followed by startForeground
        // while the service is already running.
        showNotice();
        Log.d(TAG, "onStartCommand");

        // 获取位置
        try {
            // 10 * 60 * 1000 is 600000; read as milliseconds, that is a ten-minute interval. A
            // failure while starting it is only logged, and the service keeps running.
            LocationHelper.obj().recycleLocation(this, 10 * 60 * 1000, new LocationCallback() {
                @Override
                public void onLocation(LocationBean locationBean) {
                    // Only a non-null fix with error code 0 is uploaded, and each fix gets a new
                    // CaseViewModel.
                    if (locationBean != null && locationBean.getErrorCode() == 0) {
                        CaseViewModel caseViewModel = new CaseViewModel();
                        caseViewModel.uploadLocationInto(LocalCache.getLoginUserId(), locationBean.getLatitude(), locationBean.getLongitude());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void showNotice() {
        //添加Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //只在Android O之上需要渠道
            NotificationChannel notificationChannel = new NotificationChannel("1", "2", NotificationManager.IMPORTANCE_HIGH);
            // Creating a channel with an id that already exists does not add a second one, so
            // repeated calls are harmless.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), "1").build();
            // Below Android O nothing here runs, and the service stays a plain background service.
            startForeground(1, notification);
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");

        // 停止定位服务
        LocationHelper.obj().onDestroy();

        super.onDestroy();
    }

    private final MyBinder mMyBinder = new MyBinder();

    public class MyBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

    /**
     * 启动定位服务
     */
    public static void openService(MainBaseActivity fromActivity) {
        openLocationService(fromActivity);

        bindService(fromActivity);
    }

    private static void openLocationService(Activity fromActivity) {
        // 启动 LocationService, 已经启动不会重复启动
        Intent startService = new Intent(fromActivity, LocationService.class);
        // 判断版本 启动服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, this start obliges the service to call startForeground, which
            // showNotice does.
            fromActivity.startForegroundService(startService);
        } else {
            fromActivity.startService(startService);
        }
    }

    private static LocationService locationService;//服务
    private static ServiceConnection mServiceConnection;//服务连接
    private static MainBaseActivity activityFromStart;
    private static Intent intentBindService;

    private static void bindService(MainBaseActivity fromActivity) {
        // This activity is kept statically until closeService, which uses it to unbind.
        activityFromStart = fromActivity;

        // 服务连接
        mServiceConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.d("tag", "onServiceConnected");

                MyBinder myBinder;
                // The cast only works when the service runs in the caller's process and hands back
                // MyBinder.
                myBinder = (MyBinder) service;
                locationService = myBinder.getService();
            }

            public void onServiceDisconnected(ComponentName name) {
                Log.d("tag", "onServiceDisconnected");
            }
        };

        intentBindService = new Intent(fromActivity, LocationService.class);

        fromActivity.bindService(intentBindService, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 停止定位服务
     */
    public static void closeService() {

        try {
            // Unbinding comes before stopping, since a service that still has a BIND_AUTO_CREATE
            // binding keeps running after stopService.
            if (null != mServiceConnection && activityFromStart != null) {
                activityFromStart.unbindService(mServiceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (null != intentBindService && activityFromStart != null) {
                activityFromStart.stopService(intentBindService);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clearing these lets a later openService bind again from scratch.
        locationService = null;
        mServiceConnection = null;

        activityFromStart = null;
    }

}
