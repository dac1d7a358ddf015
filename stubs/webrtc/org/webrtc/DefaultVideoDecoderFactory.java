/*
 * Stand-in for WebRTC's DefaultVideoDecoderFactory (org.webrtc), written for this project; no native code.
 * Passed to the factory builder; the stand-in decodes nothing.
 */
package org.webrtc;

public class DefaultVideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }
}
