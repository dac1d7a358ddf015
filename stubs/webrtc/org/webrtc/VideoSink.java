/*
 * Stand-in for WebRTC's VideoSink (org.webrtc), written for this project; no native code.
 * Something a VideoTrack can be shown on. The stand-in makes no frames, so it has no frame callback.
 */
package org.webrtc;

public interface VideoSink {
}
