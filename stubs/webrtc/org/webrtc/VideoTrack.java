/*
 * Stand-in for WebRTC's VideoTrack (org.webrtc), written for this project; no native code.
 * A video track; no frames flow, so sinks are taken only.
 */
package org.webrtc;

public class VideoTrack extends MediaStreamTrack {
    VideoTrack(String id) {
        super(id);
    }

    @Override
    public String kind() {
        return VIDEO_TRACK_KIND;
    }

    public void addSink(VideoSink sink) {
    }
}
