/*
 * Runs the shared WebSocket connection from WebSocketService inside an Android service that goes
 * to the foreground from API 26, and keeps it alive with a periodic check. Static openService
 * starts the service and binds to it from an Activity, keeping the Activity, the connection and,
 * once bound, the service instance in static fields; closeService clears all three. Each
 * onStartCommand rebuilds the client for the logged-in user's endpoint and restarts a check that
 * runs every 10 seconds on the Handler, reconnecting a closed client or creating a missing one.
 * closeService calls stopHeartBeat, which nulls the Handler and runnable, before stopping the
 * service, which is why onDestroy checks the Handler for null.
 */
package com.pelvolin.comm.plugins.webRtc;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.welnevan.android.utils.XUtils;
import com.pelvolin.comm.model.cache.LocalCache;

import java.net.URI;
import java.util.Date;

/**
 * 使用Service来管理WebSocket
 */
public class WebSocketPlusService extends WebSocketService {

    String url = null;

    private final MyBinder mMyBinder = new MyBinder();
    /**
     * The no-argument Handler binds to the looper of the thread constructing the service, the main
     * thread for a service, so the heartbeat runs there; stopHeartBeat sets it to null.
     */
    private Handler mHandler = new Handler();
    private static final long HEART_BEAT_RATE = 10 * 1000;//心跳检测频率

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        url = intent.getStringExtra("url");
        return mMyBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        showNotice();
        Log.i(TAG, "onCreate");
    }

    /**
     * From API 26 a service started with startForegroundService must call startForeground soon
     * after, so both onCreate and onStartCommand post a notification on a high-importance channel;
     * below API 26 nothing is shown.
     */
    private void showNotice() {
        // android 8.0以上系统：以前台服务方式运行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "1";
            String CHANNEL_NAME = "2";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                    .createNotificationChannel(channel);
            // Notification id 1 is reused on each call, so repeated calls update one notification
            // rather than adding more.
            startForeground(1, new Notification.Builder(getApplicationContext(),
                    CHANNEL_ID).build());
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        showNotice();
        // The endpoint uses the cached login user id at each start, so a service recreated by the
        // system connects as whichever user is cached then.
        String wsPath = "ws://rtc.example:5443/rtcWebsocket/" + LocalCache.getLoginUserId() + "/android";
        if (XUtils.string().isNotEmpty(wsPath)) {
            initSocketClient(URI.create(wsPath));
        }
        //开启心跳检测，一次启动只留一个
        mHandler.removeCallbacks(heartBeatRunnable);
        // Removing first keeps one pending check, e.g. three onStartCommand calls still leave a
        // single callback queued.
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand again and rebuilds the socket.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        // closeService may have stopped the heartbeat already; else it would open a new socket.
        if (mHandler != null) {
            mHandler.removeCallbacks(heartBeatRunnable);
        }
        closeConnect();
        super.onDestroy();
    }

    /**
     * 开启重连
     */
    @Override
    protected void reconnectWs() {
        // Drops the pending check before reconnecting; when called from the heartbeat, the
        // runnable reposts itself afterwards, so the 10-second cycle continues.
        mHandler.removeCallbacks(heartBeatRunnable);
        super.reconnectWs();
    }

    /**
     * Nulls the Handler as well as the runnable, so nothing on this instance may post to mHandler
     * afterwards; only closeService calls it.
     */
    private void stopHeartBeat() {
        mHandler.removeCallbacks(heartBeatRunnable);
        heartBeatRunnable = null;
        mHandler = null;
    }

    /**
     * 服务开启连接
     */
    public static void reconnect() {

        // Acts only after binding has delivered the service instance; before that, or after
        // closeService, the call does nothing. It reuses the uri from the last initSocketClient.
        if (webSocketPlusService != null) {
            if (client != null && !client.isClosed()) {
                client.close();
            }
            client = null;
            webSocketPlusService.initSocketClient(webSocketPlusService.uri);
            Log.e(TAG, "websocket client已为空，重新初始化连接");
        }
    }

    private static WebSocketPlusService webSocketPlusService;

    /**
     * Unbinding and the stop steps sit in separate try blocks, so a failed unbind still lets the
     * heartbeat and service stop, and the static fields are cleared at the end in every case.
     */
    public static void closeService() {
        try {
            if(mServiceConnection != null){
                activityFromStart.unbindService(mServiceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (webSocketPlusService != null) {
                webSocketPlusService.stopHeartBeat();
            }
            // Stopped even when the binding has not connected yet.
            if (activityFromStart != null) {
                activityFromStart.stopService(new Intent(activityFromStart, WebSocketPlusService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        webSocketPlusService = null;
        mServiceConnection = null;
        activityFromStart = null;
    }

    private static ServiceConnection mServiceConnection;

    /**
     * 服务连接对象
     *
     * @param activity
     */
    public static void openService(Activity activity) {
        // Held statically until closeService, which uses it to unbind and stop the service.
        activityFromStart = activity;

        // 启动服务
        startSocketService(activity);
        // 绑定服务
        bindService(activity);
    }

    private static Activity activityFromStart;

    private static void bindService(Activity activity) {

        // onServiceConnected arrives asynchronously, so webSocketPlusService stays null until then
        // and reconnect does nothing in the meantime.
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder iBinder) {
                Log.d("tag", "onServiceConnected");
                MyBinder myBinder = (MyBinder) iBinder;
                webSocketPlusService = myBinder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.d("tag", "onServiceDisconnected");
            }
        };
        // BIND_AUTO_CREATE creates the service if the start request has not done so yet.
        activity.bindService(new Intent(activity,
                WebSocketPlusService.class), mServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * 开启服务
     *
     * @param activity
     */
    private static void startSocketService(Activity activity) {

        Intent intent = new Intent(activity, WebSocketPlusService.class);
        // From API 26 the start goes through startForegroundService, paired with the
        // startForeground call in showNotice.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            activity.startForegroundService(intent);
        } else {
            activity.startService(intent);
        }
    }

    /**
     * 心跳检测
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "心跳包检测websocket连接状态：" + XUtils.date().getDateStrByDate(new Date()));
            // A closed client is reconnected in place; a null client, e.g. after closeConnect, is
            // rebuilt from the stored uri.
            if (client != null) {
                if (client.isClosed()) {
                    reconnectWs();
                    Log.e(TAG, "websocket已关闭，正在重连");
                } else {
                    Log.e(TAG, "websocket 正常");
                }
            } else {
                //如果client已为空，重新初始化连接
                client = null;
                initSocketClient(uri);
                Log.e(TAG, "websocket client已为空，重新初始化连接");
            }
            //每隔一定的时间，对长连接进行一次心跳检测
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    /**
     * 用于Activity和service通讯
     */
    public class MyBinder extends Binder {
        public WebSocketPlusService getService() {
            return WebSocketPlusService.this;
        }
    }
}
