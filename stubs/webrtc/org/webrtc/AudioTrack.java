/*
 * Stand-in for WebRTC's AudioTrack (org.webrtc), written for this project; no native code.
 * An audio track; no sound is played, so its volume is taken only.
 */
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }

    @Override
    public String kind() {
        return AUDIO_TRACK_KIND;
    }

    public void setVolume(double volume) {
    }
}
