/*
 * Stand-in for WebRTC's DefaultVideoEncoderFactory (org.webrtc), written for this project; no native code.
 * Passed to the factory builder; the stand-in encodes nothing.
 */
package org.webrtc;

public class DefaultVideoEncoderFactory {
    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
    }
}
