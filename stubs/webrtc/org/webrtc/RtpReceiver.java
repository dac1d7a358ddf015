/*
 * Stand-in for WebRTC's RtpReceiver (org.webrtc), written for this project; no native code.
 * Only the type of PeerConnection.Observer.onAddTrack, which the stand-in does not call.
 */
package org.webrtc;

public class RtpReceiver {
    private RtpReceiver() {
    }
}
