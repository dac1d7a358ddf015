/*
 * Stand-in for WebRTC's MediaConstraints (org.webrtc), written for this project; no native code.
 * Key/value constraints; the stand-in makes no media, so they are only carried.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public static class KeyValuePair {
        public final String key;
        public final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();
}
