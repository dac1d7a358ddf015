/*
 * Stand-in for WebRTC's RendererCommon (org.webrtc), written for this project; no native code.
 * The renderer events type; the stand-in renders no frames, so they never fire.
 */
package org.webrtc;

public class RendererCommon {
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }
}
