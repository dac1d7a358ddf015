/*
 * Stand-in for WebRTC's MediaStreamTrack (org.webrtc), written for this project; no native code.
 * A track's id, kind and enabled flag; it carries no media.
 */
package org.webrtc;

public abstract class MediaStreamTrack {
    public static final String AUDIO_TRACK_KIND = "audio";
    public static final String VIDEO_TRACK_KIND = "video";

    private final String id;
    private boolean enabled = true;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public abstract String kind();

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}
