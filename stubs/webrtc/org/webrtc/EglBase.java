/*
 * Stand-in for WebRTC's EglBase (org.webrtc), written for this project; no native code.
 * No OpenGL here: create() gives an object whose context is a plain token shared by renderers and helpers.
 */
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    /** No EGL context here, so there is nothing to free. */
    public void release() {
    }
}
