/*
 * Stand-in for WebRTC's CapturerObserver (org.webrtc), written for this project; no native code.
 * Told by a capturer when it starts and stops.
 */
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();
}
