package com.pelvolin.comm.plugins.webRtc;

public class Constant {
    public static final String LOCAL_AUDIO_STREAM = "LOCAL_AUDIO_STREAM";  // 本地语音流
    public static final String LOCAL_VIDEO_STREAM = "LOCAL_VIDEO_STREAM";  // 本地视频流
    public static final String AUDIO_TRACK_ID = "AUDIO_TRACK_ID"; // 语音轨
    public static final String VIDEO_TRACK_ID = "VIDEO_TRACK_ID"; // 视轨

    // 视频捕捉帧速率，帧/秒。一般取15，20或24/秒，值越大，需要摄像头的性能越高，越耗性能
    public final static int VIDEO_FPS = 30;
    /**
     * Capture is 480 wide by 640 high, portrait, which is 307200 pixels per frame at VIDEO_FPS.
     */
    public final static int VIDEO_RESOLUTION_WIDTH = 480; // VIDEO_FPS+VIDEO_SIZE影响画面的流畅度
    public final static int VIDEO_RESOLUTION_HEIGHT = 640; // 480*640

    public static final double VOLUME = 100.0; // TODO 音量:100.0
}
