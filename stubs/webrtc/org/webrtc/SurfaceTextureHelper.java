/*
 * Stand-in for WebRTC's SurfaceTextureHelper (org.webrtc), written for this project; no native code.
 * Named helper a capturer is initialized with; it delivers no frames.
 */
package org.webrtc;

public class SurfaceTextureHelper {
    private SurfaceTextureHelper() {
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper();
    }

    /** No thread or texture here, so there is nothing to free. */
    public void dispose() {
    }
}
