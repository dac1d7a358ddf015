/*
 * Stand-in for WebRTC's SurfaceViewRenderer (org.webrtc), written for this project; no native code.
 * A SurfaceView that video tracks can be attached to; it keeps its init state but draws no video (the mirror flag is taken only).
 */
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private EglBase.Context eglContext;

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
    }

    public void release() {
        eglContext = null;
    }
}
