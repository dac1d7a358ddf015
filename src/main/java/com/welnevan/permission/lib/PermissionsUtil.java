package com.welnevan.permission.lib;

/**
 * Holder of the texts of a permission tip.
 */
public class PermissionsUtil {

    /**
     * Texts of the tip that may accompany a permission request: title, content and the two
     * button labels.
     */
    public static class TipInfo {
        public final String title;
        public final String content;
        public final String cancel;
        public final String ensure;

        public TipInfo(String title, String content, String cancel, String ensure) {
            this.title = title;
            this.content = content;
            this.cancel = cancel;
            this.ensure = ensure;
        }
    }
}
