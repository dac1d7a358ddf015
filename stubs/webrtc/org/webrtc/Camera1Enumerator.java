/*
 * Stand-in for WebRTC's Camera1Enumerator (org.webrtc), written for this project; no native code.
 * Lists the device's cameras through android.hardware.Camera, named as WebRTC names them ("Camera 1, Facing front, Orientation 270"), and makes capturers for them.
 */
package org.webrtc;

import android.hardware.Camera;

@SuppressWarnings("deprecation")
public class Camera1Enumerator {
    public Camera1Enumerator(boolean captureToTexture) {
    }

    public String[] getDeviceNames() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++) {
            Camera.CameraInfo info = info(i);
            names[i] = "Camera " + i + ", Facing " + (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back")
                    + ", Orientation " + info.orientation;
        }
        return names;
    }

    public boolean isFrontFacing(String deviceName) {
        return info(index(deviceName)).facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public boolean isBackFacing(String deviceName) {
        return info(index(deviceName)).facing == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new Camera1Capturer(this, deviceName, eventsHandler);
    }

    static int index(String deviceName) {
        return Integer.parseInt(deviceName.substring("Camera ".length(), deviceName.indexOf(',')));
    }

    private static Camera.CameraInfo info(int index) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(index, info);
        return info;
    }
}
