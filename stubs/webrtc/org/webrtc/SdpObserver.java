/*
 * Stand-in for WebRTC's SdpObserver (org.webrtc), written for this project; no native code.
 * Receives the results of creating and setting session descriptions.
 */
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription description);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
