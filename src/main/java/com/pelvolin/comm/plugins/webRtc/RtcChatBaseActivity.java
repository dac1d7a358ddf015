/*
 * Base screen for a video call, which a subclass completes. Because super.onCreate runs initView,
 * a subclass's onCreate can use localView, remoteView and floatRemoteView after calling super. The
 * activity is registered with EventBus only between onResume and onPause, so signalling events
 * reach the subclass's subscriber only while the screen is in front. A subclass must declare at
 * least one @Subscribe method, or EventBus rejects the register call.
 */
package com.pelvolin.comm.plugins.webRtc;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.jiangyy.easydialog.CommonDialog;
import com.pelvolin.snapshot.R;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.SurfaceViewRenderer;

/**
 * Shared call screen. It inflates the layout, wires four buttons to the abstract actions and owns
 * the speaker state. floatRemoteView is static and built in code on the application context, so each
 * new activity replaces it and none keeps a finished one.
 */
public abstract class RtcChatBaseActivity extends AppCompatActivity {
    /**
     * Local preview renderer from the layout; the subclass initializes it, releases it and nulls
     * it.
     */
    SurfaceViewRenderer localView;

    protected ImageView handFreeBtn;

    RelativeLayout webRtcView;

    SurfaceViewRenderer remoteView;

    public static SurfaceViewRenderer floatRemoteView;

    private void initTitle() {
        ImmersionBar.with(RtcChatBaseActivity.this)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registering here pairs with the unregister in onPause, so each register has exactly one
        // matching unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rtc_chat_main_activity);

        initTitle();

        initView();
    }

    /**
     * Voice-call volume saved by openSpeaker and restored by closeSpeaker.
     */
    private int currVolume;

    private void initView() {
        webRtcView = findViewById(R.id.webRtcView);

        localView = findViewById(R.id.localView);

        remoteView = findViewById(R.id.remoteView);

        // The float renderer gets the application context, so it does not hold on to this
        // activity.
        floatRemoteView = new SurfaceViewRenderer(getApplicationContext());

        // The hangup runs only after the dialog's positive button; cancel just closes the dialog.
        findViewById(R.id.hangupBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = "挂断提醒";
                String content = "确认挂断当前视频吗？";

                CommonDialog.Builder dialog = new CommonDialog.Builder(RtcChatBaseActivity.this);
                dialog.setTitle(title)
                        .setMessage(content)
                        .setPositiveButton("挂断", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doHangup();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
            }
        });


        findViewById(R.id.switchCameraBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchCamera();
            }
        });

        handFreeBtn = findViewById(R.id.handFreeBtn);
        handFreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handFree();
            }
        });

        // 缩小
        findViewById(R.id.zoomBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zoom();
            }
        });
    }

    protected abstract void doHangup();

    protected abstract void switchCamera();

    protected abstract void handFree();

    protected abstract void zoom();


    /**
     * Sets the communication mode and saves the current voice-call volume on each call. Turning
     * the speaker on also maxes the volume: for example, a saved level of 5 with a maximum of 15
     * plays at 15, and closeSpeaker later restores 5. The last argument, 0, means no volume UI is
     * shown.
     */
    protected void openSpeaker() {
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION); // 设置声音模式
            // 获取当前通话音量
            currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true); // 打开扬声器
                // 最大音量
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the saved volume only while the speaker is on; the MODE_IN_COMMUNICATION mode set by
     * openSpeaker is left in place until the call ends. currVolume is 0 if openSpeaker never ran.
     */
    protected void closeSpeaker() {
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    //恢复外放之前的音量
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume,
                            0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
