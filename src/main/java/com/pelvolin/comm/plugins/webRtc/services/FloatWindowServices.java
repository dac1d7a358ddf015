/*
 * Ties the window's life to binding: onBind builds and adds the overlay view, while onUnbind and
 * onDestroy take it down. A non-null floatView marks a window that is showing. The remote renderer
 * is one shared static view, so it is detached from whatever parent holds it before it goes into
 * the window, and detached again on removal so the call screen can add it back. The binder only
 * hands back the service itself.
 */
package com.pelvolin.comm.plugins.webRtc.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.pelvolin.comm.plugins.webRtc.RtcChatActivity;
import com.pelvolin.comm.plugins.webRtc.RtcChatBaseActivity;
import com.pelvolin.snapshot.R;

import org.webrtc.SurfaceViewRenderer;

/**
 * Small floating window of a call, shown over other apps while RtcChatActivity is bound to it
 * (after zoom moved the call to the back). It shows the remote video of RtcChatBaseActivity.floatRemoteView;
 * a tap brings the call screen back, which unbinds and so removes the window. The caller checks
 * the overlay permission first.
 */
public class FloatWindowServices extends Service {

    private static final String TAG = "FloatWindowServices";

    /**
     * One binder, made together with the service, is returned to every client.
     */
    private final MyBinder mMyBinder = new MyBinder();
    private WindowManager windowManager;
    /**
     * Null means no window is showing. Both showFloatWindow and removeFloatWindow check it, so
     * repeated calls do nothing.
     */
    private View floatView;

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        // The window is added before the binder is returned, so binding is what makes it appear.
        showFloatWindow();
        return mMyBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind");
        removeFloatWindow();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // This also covers a destroy that comes without an unbind. After onUnbind has already run,
        // floatView is null and this call returns at once.
        removeFloatWindow();
        super.onDestroy();
    }

    private void showFloatWindow() {
        // Prevents a second overlay from being inflated and added while one is already showing.
        if (floatView != null) {
            return;
        }
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app overlays; older releases
        // use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // The width and height are read in pixels from dimension resources. FLAG_NOT_FOCUSABLE
        // leaves key input to whatever window lies beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.rtc_float_width),
                getResources().getDimensionPixelSize(R.dimen.rtc_float_height),
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Places the window in the top corner on the end side, which is the right in left-to-right
        // layouts.
        params.gravity = Gravity.TOP | Gravity.END;

        // Inflated with no parent; the window's size and position come from params, not from the
        // layout.
        floatView = LayoutInflater.from(this).inflate(R.layout.rtc_float_window, null);

        // 显示对方视频
        SurfaceViewRenderer remoteView = RtcChatBaseActivity.floatRemoteView;
        if (remoteView != null) {
            // A view can have only one parent, and addView throws if it is still attached, so the
            // renderer is pulled from its current holder first.
            if (remoteView.getParent() != null) {
                ((ViewGroup) remoteView.getParent()).removeView(remoteView);
            }
            FrameLayout videoLayout = floatView.findViewById(R.id.floatVideoLayout);
            videoLayout.addView(remoteView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // 点击悬浮窗回到通话界面
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FloatWindowServices.this, RtcChatActivity.class);
                // NEW_TASK is needed because the start comes from a Service rather than an
                // activity. REORDER_TO_FRONT brings an existing RtcChatActivity forward instead of
                // creating another one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

        windowManager.addView(floatView, params);
    }

    private void removeFloatWindow() {
        if (floatView == null) {
            return;
        }
        try {
            // If removeView throws, the error is only printed, so the renderer is still detached
            // and floatView still reset.
            windowManager.removeView(floatView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SurfaceViewRenderer remoteView = RtcChatBaseActivity.floatRemoteView;
        // Frees the renderer so that the call screen can add it back without a parent conflict.
        if (remoteView != null && remoteView.getParent() != null) {
            ((ViewGroup) remoteView.getParent()).removeView(remoteView);
        }
        // Cleared last, so the next bind builds a fresh window.
        floatView = null;
    }

    public class MyBinder extends Binder {
        /**
         * Returns the running instance directly, which a client can use only within the same
         * process.
         */
        public FloatWindowServices getService() {
            return FloatWindowServices.this;
        }
    }
}
