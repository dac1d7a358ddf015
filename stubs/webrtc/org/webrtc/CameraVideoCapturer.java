/*
 * Stand-in for WebRTC's CameraVideoCapturer (org.webrtc), written for this project; no native code.
 * A camera capturer: started, stopped and switched between the device's cameras.
 */
package org.webrtc;

import android.content.Context;

public interface CameraVideoCapturer {
    interface CameraEventsHandler {
        void onCameraError(String errorDescription);
    }

    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver);

    void startCapture(int width, int height, int framerate);

    void stopCapture();

    void switchCamera(CameraSwitchHandler switchHandler);

    boolean isScreencast();

    void dispose();
}
