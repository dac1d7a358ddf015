/*
 * Stand-in for WebRTC's DataChannel (org.webrtc), written for this project; no native code.
 * Only the type of PeerConnection.Observer.onDataChannel; the stand-in opens no data channels.
 */
package org.webrtc;

public class DataChannel {
    private DataChannel() {
    }
}
