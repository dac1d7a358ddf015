/*
 * Stand-in for WebRTC's SurfaceViewRenderer (org.webrtc), written for this project; no native code.
 * A SurfaceView that video tracks can be attached to; it keeps its mirror flag and init state but draws no video.
 */
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private EglBase.Context eglContext;
    private boolean mirror;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) {
        if (eglContext != null) {
            throw new IllegalStateException("SurfaceViewRenderer already initialized");
        }
        eglContext = sharedContext;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void release() {
        eglContext = null;
    }
}
