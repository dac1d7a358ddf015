/*
 * Stand-in for WebRTC's Camera1Capturer (org.webrtc), written for this project; no native code.
 * Holds the named camera open (android.hardware.Camera) while capturing and tells the observer;
 * switchCamera moves to the next camera. No preview is started, so no frames are made.
 */
package org.webrtc;

import android.content.Context;
import android.hardware.Camera;

/**
 * Opens and releases the named camera but, unlike the library's capturer, starts no preview and
 * passes no frames to the observer; the size and frame rate given to startCapture and the helper
 * and context given to initialize are ignored.
 */
@SuppressWarnings("deprecation")
class Camera1Capturer implements CameraVideoCapturer {
    private final Camera1Enumerator enumerator;
    private final CameraEventsHandler eventsHandler;
    private String deviceName;
    private CapturerObserver observer;
    private Camera camera;

    Camera1Capturer(Camera1Enumerator enumerator, String deviceName, CameraEventsHandler eventsHandler) {
        this.enumerator = enumerator;
        this.deviceName = deviceName;
        this.eventsHandler = eventsHandler;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
        observer = capturerObserver;
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        try {
            camera = Camera.open(Camera1Enumerator.index(deviceName));
        } catch (RuntimeException e) {
            if (eventsHandler != null) {
                eventsHandler.onCameraError(String.valueOf(e.getMessage()));
            }
        }
        if (observer != null) {
            observer.onCapturerStarted(camera != null);
        }
    }

    @Override
    public synchronized void stopCapture() {
        if (camera != null) {
            camera.release();
            camera = null;
            if (observer != null) {
                observer.onCapturerStopped();
            }
        }
    }

    @Override
    public synchronized void switchCamera(CameraSwitchHandler switchHandler) {
        String[] names = enumerator.getDeviceNames();
        if (names.length < 2) {
            if (switchHandler != null) {
                switchHandler.onCameraSwitchError("No camera to switch to");
            }
            return;
        }
        boolean capturing = camera != null;
        stopCapture();
        deviceName = names[(Camera1Enumerator.index(deviceName) + 1) % names.length];
        if (capturing) {
            startCapture(0, 0, 0);
        }
        if (switchHandler != null) {
            switchHandler.onCameraSwitchDone(enumerator.isFrontFacing(deviceName));
        }
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    @Override
    public void dispose() {
        stopCapture();
    }
}
