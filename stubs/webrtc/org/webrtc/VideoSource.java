/*
 * Stand-in for WebRTC's VideoSource (org.webrtc), written for this project; no native code.
 * The source of a video track; its state follows the capturer that reports to getCapturerObserver().
 */
package org.webrtc;

public class VideoSource {
    public enum State { INITIALIZING, LIVE, ENDED }

    private volatile State state = State.INITIALIZING;
    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            state = success ? State.LIVE : State.ENDED;
        }

        @Override
        public void onCapturerStopped() {
            state = State.ENDED;
        }
    };

    VideoSource(boolean isScreencast) {
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    public State state() {
        return state;
    }

    public void dispose() {
        state = State.ENDED;
    }
}
