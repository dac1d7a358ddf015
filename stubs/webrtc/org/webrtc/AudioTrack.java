/*
 * Stand-in for WebRTC's AudioTrack (org.webrtc), written for this project; no native code.
 * An audio track with its volume; no sound is played.
 */
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    private double volume = 1;

    AudioTrack(String id) {
        super(id);
    }

    @Override
    public String kind() {
        return AUDIO_TRACK_KIND;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
