/*
 * Stand-in for WebRTC's AudioSource (org.webrtc), written for this project; no native code.
 * The microphone source of an audio track; nothing is recorded.
 */
package org.webrtc;

public class AudioSource {
    AudioSource() {
    }

    /** Nothing was opened, so nothing is released. */
    public void dispose() {
    }
}
