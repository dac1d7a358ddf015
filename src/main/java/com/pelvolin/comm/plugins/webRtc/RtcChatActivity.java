/*
 * Runs a one-to-one WebRTC video call: onCreate builds the camera, microphone, local stream and
 * peer connection, then either answers an incoming call or places an outgoing one, depending on
 * the "fromWhere" extra. Signalling leaves through WebSocketService.socketSend and comes back as
 * RtcMessage events to rtcCallback on the main thread. The caller side goes call request, callee
 * response, delayed offer, then answer. The callee side goes response, offer, then answer; both
 * sides trade ICE candidates. SDP and candidate payloads use one JSON shape for an "android" peer
 * and another for a "pc" peer. A hangup from either side tears everything down on a worker thread
 * and finishes the activity, while zoom hides the task behind a bound floating-window service.
 */
package com.pelvolin.comm.plugins.webRtc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welnevan.android.utils.XUtils;
import com.pelvolin.comm.model.cache.LocalCache;
import com.pelvolin.comm.plugins.webRtc.entity.IceCandidateBean;
import com.pelvolin.comm.plugins.webRtc.entity.RtcMessage;
import com.pelvolin.comm.plugins.webRtc.entity.SessionDescriptionBean;
import com.pelvolin.comm.plugins.webRtc.services.FloatWindowServices;
import com.pelvolin.comm.plugins.webRtc.step2.PeerConnectionAdapter;
import com.pelvolin.comm.plugins.webRtc.step2.SdpAdapter;
import com.pelvolin.snapshot.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public class RtcChatActivity extends RtcChatBaseActivity {
    public static MediaStream mediaStreamAll;

    /**
     * Holds the front camera when one exists, else the back one; onHangup stops, disposes and
     * nulls it.
     */
    CameraVideoCapturer videoCapturer = null;
    private boolean hasSpeaker = false;
    /**
     * The incoming call message from the intent; only callIn reads it, and onHangup clears it.
     */
    private RtcMessage rtcMsg;
    private String currUserId = "";
    /**
     * Peer id; each incoming signalling message overwrites it with its sender, and onHangup resets
     * it to "".
     */
    private String toUserId = "";
    /**
     * Either "CALL_IN" (this side is the callee) or "CALL_ONT" (this side is the caller).
     */
    private String fromWhere = "";
    private String fromName;
    /**
     * Peer device type, "android" or "pc", which picks the JSON shape of every SDP and candidate
     * payload sent or parsed.
     */
    private String device;
    boolean first = true;
    /**
     * True only while bindService for the floating window succeeded and has not yet been undone by
     * onRestart or onDestroy.
     */
    private boolean hasBind = false;
    private Gson gson;

    /**
     * Returns the first camera with the requested facing whose capturer could be created, or null
     * if none matches. Passing false to Camera1Enumerator asks for frames in byte buffers rather
     * than textures.
     */
    private CameraVideoCapturer createCameraCapturer(boolean isFront) {
        Camera1Enumerator enumerator = new Camera1Enumerator(false);
        final String[] deviceNames = enumerator.getDeviceNames();

        // 查找指定朝向的摄像头
        for (String deviceName : deviceNames) {
            if (isFront ? enumerator.isFrontFacing(deviceName) : enumerator.isBackFacing(deviceName)) {
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }
        return null;
    }

    // 屏蔽返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the call screen open; the only ways out are the hangup
        // button, a peer hangup, or zoom.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Media setup and the first signalling message both happen here, before gson exists. Gson
        // is read only by later WebRTC callbacks and by rtcCallback, which EventBus reaches only
        // once onResume has registered the activity.
        initData();

        gson = new Gson();
    }

    /**
     * Any "fromWhere" value other than the two below still builds the camera and peer connection,
     * but sends no signalling.
     */
    private void initData() {
        currUserId = getIntent().getStringExtra("currUserId");
        fromWhere = getIntent().getStringExtra("fromWhere");

        initWebRtc();

        if ("CALL_IN".equals(fromWhere)) {
            // The callee learns the caller's device from the intent, so its answer and candidates
            // use the right format before any message arrives.
            device = getIntent().getStringExtra("device");

            fromName = getIntent().getStringExtra("fromName");
            if (XUtils.string().isNotEmpty(fromName)) {
                TextView fromNameTv = findViewById(R.id.fromNameTv);
                fromNameTv.setText(fromName);
                fromNameTv.setVisibility(View.VISIBLE);
            }

            rtcMsg = (RtcMessage) getIntent().getSerializableExtra("rtcMsg");
            callIn();

        } else if ("CALL_ONT".equals(fromWhere)) {
            toUserId = getIntent().getStringExtra("toUserId");
            // The caller does not know the callee's device yet; rtcCallback fills it in from the
            // callee's response.
            callOut(toUserId);
        }
    }

    // 被叫，先发送一个response消息，让对方可以继续发送offer消息过来
    private void callIn() {
        // rtcMsg must be in the intent; the response, and a hangup before the offer, go to its sender.
        toUserId = rtcMsg.getFromUser();
        // Only a response goes out here; the caller creates the offer after receiving it, so no
        // SDP is exchanged yet.
        RtcMessage msg = RtcMessage.inCallResponseMsg(currUserId, rtcMsg.getFromUser());

        WebSocketService.socketSend(msg);
    }

    /**
     * One EGL context is created and shared by the encoder, the decoder, the capture helper and
     * all three renderers, so frames can pass between them.
     */
    public void initWebRtc() {
        // 1- 完成初始化各个组件
        rootEglBase = EglBase.create();
        EglBase.Context eglBaseContext = rootEglBase.getEglBaseContext();

        PeerConnectionFactory.InitializationOptions.Builder builder = PeerConnectionFactory.InitializationOptions.builder(this);
        PeerConnectionFactory.InitializationOptions initializationOptions = builder.createInitializationOptions();
        // The global initialization has to run before the factory builder below is used.
        PeerConnectionFactory.initialize(initializationOptions);

        // The two true flags turn on the Intel VP8 encoder and H.264 High Profile.
        DefaultVideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(eglBaseContext, true, true);
        DefaultVideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(eglBaseContext);
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

        peerConnectionFactory = PeerConnectionFactory
                .builder()
                .setOptions(options)
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory();

        initMedia(eglBaseContext);
    }

    PeerConnectionFactory peerConnectionFactory;
    EglBase rootEglBase;
    SurfaceTextureHelper surfaceTextureHelper;

    /**
     * Each renderer is initialized with the shared context before any track gets it as a sink, and
     * teardown releases them again.
     */
    private void initMedia(EglBase.Context eglBaseContext) {
        // 2。创建摄像头
        // 远程流视图初始化
        remoteView.setMirror(true);
        remoteView.init(eglBaseContext, null);

        floatRemoteView.setMirror(true);
        floatRemoteView.init(eglBaseContext, null);

        //本地流视图初始化
        localView.setMirror(true);
        localView.init(eglBaseContext, null);
        // The helper owns the "CaptureThread" thread and the surface texture that the camera draws
        // frames into.
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBaseContext);

        // 创建视频捕获器。
        videoCapturer = createCameraCapturer(true);
        // A device without a front camera captures from its back one.
        if (videoCapturer == null) {
            videoCapturer = createCameraCapturer(false);
        }
        // isScreencast is false for a camera capturer, so the source is tuned for camera video.
        videoSource = peerConnectionFactory.createVideoSource(videoCapturer.isScreencast());
        videoCapturer.initialize(surfaceTextureHelper, this.getApplicationContext(), videoSource.getCapturerObserver());
        // Capture starts right away, so the local preview shows before any peer connects.
        videoCapturer.startCapture(Constant.VIDEO_RESOLUTION_WIDTH, Constant.VIDEO_RESOLUTION_HEIGHT, Constant.VIDEO_FPS);

        //本地视频轨迹
        VideoTrack localVideoTrack = peerConnectionFactory.createVideoTrack("100", videoSource);
        localVideoTrack.addSink(localView);

        // 音频
        audioConstraints = new MediaConstraints();
        // Echo cancellation and noise suppression are on, while automatic gain and the high-pass
        // filter are off. This same object is later passed as the constraints for createOffer and
        // createAnswer.
        audioConstraints.mandatory
                .add(new MediaConstraints.KeyValuePair("googEchoCancellation", "true"));
        audioConstraints.mandatory
                .add(new MediaConstraints.KeyValuePair("googAutoGainControl", "false"));
        audioConstraints.mandatory
                .add(new MediaConstraints.KeyValuePair("googHighpassFilter", "false"));
        audioConstraints.mandatory
                .add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "true"));

        audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
        mAudioTrack = peerConnectionFactory.createAudioTrack("audiotrack", audioSource);
        mAudioTrack.setVolume(Constant.VOLUME);
        mAudioTrack.setEnabled(true);

        // The speaker starts off, so the first press of the hands-free button goes to openSpeaker.
        hasSpeaker = false; // 默认扬声器未打开
        // 3、创建本地流并添加视频轨迹和音频轨迹
        mediaStream = peerConnectionFactory.createLocalMediaStream("mediaStreamLocal");
        mediaStream.addTrack(localVideoTrack);
        mediaStream.addTrack(mAudioTrack);

        // 4、创建PeerConnection
        peerConnectionObserver = new PeerConnectionAdapter("localconnection") {
            @Override
            public void onIceCandidate(IceCandidate iceCandidate) {
                // 6、将本地候选地址发送给对端
                super.onIceCandidate(iceCandidate);

                // For "android", Gson serializes the IceCandidate fields as they are, with the
                // line under "sdp". For "pc", the keys follow the browser candidate shape, with
                // the line under "candidate". Any other device value sends an empty string.
                String candidateJson = "";
                if ("android".equals(device)) {
                    candidateJson = gson.toJson(iceCandidate);

                } else if ("pc".equals(device)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
                    map.put("sdpMid", iceCandidate.sdpMid);
                    map.put("candidate", iceCandidate.sdp);

                    candidateJson = gson.toJson(map);
                }

                Log.e("webRtc", "onIceCandidate>ice = " + candidateJson);

                // The candidate goes to whatever toUserId holds when the callback fires, which is
                // the sender of the latest signalling message.
                WebSocketService.socketSend(
                        RtcMessage.createCandidateMsg(currUserId, toUserId, candidateJson));
            }

            @Override
            public void onAddStream(MediaStream mediaStream) {
                // 10、将收到的视频轨迹显示到远程视图
                super.onAddStream(mediaStream);
                // Only the first video track is shown; an audio-only stream shows none.
                if (!mediaStream.videoTracks.isEmpty()) {
                    mediaStream.videoTracks.get(0).addSink(remoteView);
                    mediaStream.videoTracks.get(0).addSink(floatRemoteView);
                }
            }
        };

        // ICE gathering uses a public STUN server, a self-hosted STUN server, and a TURN relay for
        // peers that cannot reach each other directly.
        List<PeerConnection.IceServer> iceServers = new ArrayList<>();

        //  google STUN服务器
        iceServers.add(PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").createIceServer());

        // 自搭STUN服务器
        iceServers.add(PeerConnection.IceServer.builder("stun:203.0.113.10:3478").createIceServer());

        // 自搭TURN服务器
        iceServers.add(PeerConnection.IceServer.builder("turn:203.0.113.10:3478")
                .setUsername("TURN_USERNAME")
                .setPassword("TURN_PASSWORD")
                .createIceServer());


        iceServers.add(new PeerConnection.IceServer(
                "turn:203.0.113.10:3478",
                "TURN_USERNAME",
                "TURN_PASSWORD"));

        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
        // The observer above is bound here, so candidates and remote streams from this connection
        // reach it.
        peerConnection = peerConnectionFactory.createPeerConnection(rtcConfig, peerConnectionObserver);

        peerConnection.addStream(mediaStream);
    }

    PeerConnection.Observer peerConnectionObserver;
    PeerConnection peerConnection;// 监听对等端

    MediaConstraints audioConstraints;

    VideoSource videoSource;
    AudioSource audioSource;

    MediaStream mediaStream; // 流
    AudioTrack mAudioTrack; // 音轨

    /**
     * Shared SDP observer. createAnswer replaces it on the callee side and createOffer replaces it
     * on the caller side. The "offer_response" branch reuses whichever instance was created last.
     */
    SdpAdapter sdpAdapter;

    // 被叫：根据对端设备类型（android / pc）解析offer，并生成answer发送给对端
    private void createAnswer(RtcMessage rtcEventData) {
        // The sdp field is itself JSON. From "android", the SDP text sits under "description",
        // which is the Gson form of SessionDescription; from "pc", it sits under "sdp". The type
        // string, for example "offer", is mapped to Type.OFFER by fromCanonicalForm.
        String sdpStr = rtcEventData.getSdp();

        SessionDescriptionBean bean = gson.fromJson(sdpStr, SessionDescriptionBean.class);

        // 根据对端设备类型取出offer sdp
        String offerSdp = "";
        if ("android".equals(device)) {
            offerSdp = XUtils.string().getNotNullValue(bean.getDescription());

        } else if ("pc".equals(device)) {
            offerSdp = XUtils.string().getNotNullValue(bean.getSdp());
        }

        // When the answer is ready, it becomes the local description and is then sent to the peer
        // in the peer's format.
        sdpAdapter = new SdpAdapter("remote answer sdp") {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                super.onCreateSuccess(sessionDescription);
                peerConnection.setLocalDescription(sdpAdapter, sessionDescription);

                String answerStr = "";
                if ("android".equals(device)) {
                    answerStr = gson.toJson(sessionDescription);

                } else if ("pc".equals(device)) {
                    Map<String, Object> map = new HashMap<>();
                    // A "pc" peer receives {"type":"answer","sdp":...}, the shape a browser
                    // session description uses.
                    map.put("type", "answer");
                    map.put("sdp", sessionDescription.description);

                    answerStr = gson.toJson(map);
                }

                Log.e("webRtc", "createAnswer>onCreateSuccess>sdpStr = " + answerStr);

                // 用来向对端发送 answer sdp信息
                RtcMessage socketMsg = RtcMessage.createAnswerMsg(currUserId, rtcEventData.getFromUser(), answerStr);
                WebSocketService.socketSend(socketMsg);
            }
        };
        // 5、 一旦完成setRemoteDescription对方的offer之后就可以触发createAnswer生成自己的answer（sdp）
        peerConnection.setRemoteDescription(sdpAdapter, new SessionDescription(SessionDescription.Type.fromCanonicalForm(bean.getType()), offerSdp));
        peerConnection.createAnswer(sdpAdapter, audioConstraints);
    }

    /**
     * The peer is told first; onHangup then finishes this activity whether or not the send
     * succeeds.
     */
    @Override
    protected void doHangup() {
        // 发送挂断指令
        WebSocketService.socketSend(RtcMessage.createHangupMsg(currUserId, toUserId));

        onHangup();
    }

    /**
     * Teardown runs on a new thread while the main thread resets the audio mode and finishes at
     * once. The order matters: the connection closes before it is disposed, sources and the
     * capture helper go before the factory, and the renderers and EGL context are released last.
     * The nulled fields also make a second call skip the objects already disposed.
     */
    private void onHangup() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (peerConnection != null) {
                        peerConnection.close();
                        peerConnection.dispose();
                    }
                    if (audioSource != null) {
                        audioSource.dispose();
                        audioSource = null;
                    }
                    // Capture stops before its video source is disposed.
                    if (videoCapturer != null) {
                        videoCapturer.stopCapture();
                        videoCapturer.dispose();
                        videoCapturer = null;
                    }
                    if (videoSource != null) {
                        videoSource.dispose();
                        videoSource = null;
                    }
                    if (surfaceTextureHelper != null) {
                        surfaceTextureHelper.dispose();
                        surfaceTextureHelper = null;
                    }
                    if (peerConnectionFactory != null) {
                        // Any AEC dump is stopped before the factory is disposed.
                        peerConnectionFactory.stopAecDump();
                        peerConnectionFactory.dispose();
                    }

                    peerConnectionFactory = null;
                    peerConnection = null;
                    mediaStream = null;
                    mAudioTrack = null;

                    toUserId = "";
                    first = true;
                    rtcMsg = null;

                    localView.release();
                    remoteView.release();
                    floatRemoteView.release();
                    rootEglBase.release();
                    localView = null;
                    remoteView = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // 恢复声音模式
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
        finish();
    }

    // 消息处理方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rtcCallback(RtcMessage rtcEventData) {
        // After a hangup the teardown thread owns the WebRTC objects.
        if (isFinishing()) {
            return;
        }
        // 设置对端ID

        toUserId = XUtils.string().getNotNullValue(rtcEventData.getFromUser());
        device = XUtils.string().getNotNullValue(rtcEventData.getDevice(), "pc");

        // 被呼叫端
        if ("offer".equals(rtcEventData.getType())) {
            Log.e("RtcMessage", "收到对方Offer");
            // 收到主叫端的offer，生成answer
            createAnswer(rtcEventData);
        }

        if ("candidate".equals(rtcEventData.getType())) {
            // 7、处理收到对方的候选IP candidate
            Log.e("webRtc", "收到对方CANDIDATE = " + gson.toJson(rtcEventData));

            // If the device is neither "android" nor "pc", no branch sets this, and it stays null.
            IceCandidate iceCandidate = null;

            IceCandidateBean bean;
            // Both formats parse into the same bean. The candidate line is read from "sdp" for
            // "android" and from "candidate" for "pc", matching what onIceCandidate sends.
            if ("android".equals(device)) {
                bean = gson.fromJson(rtcEventData.getCandidate(), IceCandidateBean.class);
                String sdp = XUtils.string().getNotNullValue(bean.getSdp());
                iceCandidate = new IceCandidate(bean.getSdpMid(), bean.getSdpMLineIndex(), sdp);

            } else if ("pc".equals(device)) {
                bean = gson.fromJson(rtcEventData.getCandidate(), IceCandidateBean.class);
                String sdp = XUtils.string().getNotNullValue(bean.getCandidate());
                iceCandidate = new IceCandidate(bean.getSdpMid(), bean.getSdpMLineIndex(), sdp);
            }

            peerConnection.addIceCandidate(iceCandidate);
        }

        if ("hangup".equals(rtcEventData.getType())) {
            // A hangup from the peer only tears down locally; nothing is sent back.
            onHangup();
        }

        // Caller side: the callee's response carries its device, which the offer's format follows.
        if ("incall_response".equals(rtcEventData.getType())) {
            createOffer(toUserId);
        }

        // The callee's answer to our offer. It is parsed the same way as in createAnswer and
        // applied with the sdpAdapter that createOffer set.
        if ("offer_response".equals(rtcEventData.getType())) {
            String sdpStr = rtcEventData.getSdp();

            SessionDescriptionBean bean = gson.fromJson(sdpStr, SessionDescriptionBean.class);

            // 设置远程描述
            String answerSdp = "";
            if ("android".equals(device)) {
                answerSdp = XUtils.string().getNotNullValue(bean.getDescription());

            } else if ("pc".equals(device)) {
                answerSdp = XUtils.string().getNotNullValue(bean.getSdp());
            }

            peerConnection.setRemoteDescription(sdpAdapter, new SessionDescription(SessionDescription.Type.fromCanonicalForm(bean.getType()), answerSdp));
        }
    }

    /**
     * Sends the call request with the logged-in user's real name as the nickname; no SDP is
     * created until the callee responds.
     */
    private void callOut(String toUserId) {

        String nickName = LocalCache.getLoginUser().getRealName();
        RtcMessage msg = RtcMessage.outCallMsg(currUserId, nickName, toUserId);

        WebSocketService.socketSend(msg);
    }


    // 主叫，发起方
    private void createOffer(String calleeId) {
        // The offer is created 1000 ms after the callee's response, on the looper of the creating
        // thread, which is the main thread here, unless the call has ended by then. This sets the
        // sdpAdapter field that the "offer_response" branch later reuses.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // Once created, the offer is set as the local description and sent in the callee's
                // format.
                sdpAdapter = new SdpAdapter("local offer sdp") {
                    @Override
                    public void onCreateSuccess(SessionDescription sessionDescription) {
                        super.onCreateSuccess(sessionDescription);
                        // 5、设置本地描述，并将offer发送给对端
                        peerConnection.setLocalDescription(sdpAdapter, sessionDescription);

                        String sdpStr = "";
                        if ("android".equals(device)) {
                            sdpStr = gson.toJson(sessionDescription);

                        } else if ("pc".equals(device)) {
                            Map<String, Object> map = new HashMap<>();
                            // A "pc" callee receives {"type":"offer","sdp":...}.
                            map.put("type", "offer");
                            map.put("sdp", sessionDescription.description);

                            sdpStr = gson.toJson(map);
                        }

                        Log.e("webRtc", "createOffer>onCreateSuccess>sdpStr = " + sdpStr);

                        // The callee is the sender of the response.
                        RtcMessage socketMsg = RtcMessage.createOfferMsg(currUserId, calleeId, sdpStr);
                        WebSocketService.socketSend(socketMsg);
                    }
                };
                peerConnection.createOffer(sdpAdapter, audioConstraints);
            }
        }, 1000);
    }

    /**
     * Toggles to the other camera; the null handler means success or failure is not reported.
     */
    @Override
    protected void switchCamera() {
        //切换摄像头
        videoCapturer.switchCamera(null);
    }

    /**
     * Toggles the speaker through the base class and swaps the button icon, so the icon always
     * matches hasSpeaker.
     */
    @Override
    protected void handFree() {
        if (hasSpeaker) {
            closeSpeaker();

            hasSpeaker = false;
            handFreeBtn.setImageResource(com.welnevan.hussars.R.drawable.av_handfree);
        } else {
            openSpeaker();

            hasSpeaker = true;
            handFreeBtn.setImageResource(com.welnevan.hussars.R.drawable.av_handfree_hover);

        }
    }

    // ==============================================================================
    // 窗口开始的一系列调用

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("RemoteView", "重新显示了onNewIntent");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("RemoteView", "被销毁");
        // A call that ended while zoomed never passed onRestart, so the float window is unbound here.
        if (hasBind) {
            unbindService(mVideoServiceConnection);
            hasBind = false;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("RemoteView", "重新显示了");
        if (hasBind) {
            //解绑悬浮窗服务
            unbindService(mVideoServiceConnection);
            hasBind = false;
        }
    }

    @Override
    protected void zoom() {
        // 缩小窗口
        checkOverlayPermission();
    }

    /**
     * The call keeps running in the background. bindService's result is stored so that unbind runs
     * only after a successful bind.
     */
    private void doZoom() {
        // 缩小窗口
        moveTaskToBack(true);
        // 点击了缩小屏幕，这时候应该启动悬浮窗服务了
        hasBind = bindService(new Intent(RtcChatActivity.this, FloatWindowServices.class), mVideoServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * From Android M on, drawing over other apps needs user consent. Without it, the settings
     * screen opens under request code 1, and onActivityResult continues from there. Older versions
     * zoom at once.
     */
    private void checkOverlayPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 1);
                } else {
                    doZoom();
                }

            } else {
                doZoom();
            }
            System.out.println("Build.VERSION.SDK_INT::::" + Build.VERSION.SDK_INT);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes only from checkOverlayPermission. The permission is checked again
        // on return, and if granted, zoom happens 1000 ms later. Below M, nothing here runs.
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    XUtils.toast().show("权限授予失败，无法开启悬浮窗");
                } else {
                    XUtils.toast().show("权限授予成功！");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doZoom();
                        }
                    }, 1000);
                }
            }
        }
    }

    /**
     * Binding with BIND_AUTO_CREATE starts FloatWindowServices; on connect the binder is cast to
     * that service's MyBinder.
     */
    ServiceConnection mVideoServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FloatWindowServices.MyBinder binder = (FloatWindowServices.MyBinder) service;
            binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
}
