package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int cardBackgroundColor = 0x7f03008a;
        public static final int cardCornerRadius = 0x7f03008b;
        public static final int cardElevation = 0x7f03008c;
        public static final int cardMaxElevation = 0x7f03008e;
        public static final int cardPreventCornerOverlap = 0x7f03008f;
        public static final int cardUseCompatPadding = 0x7f030090;
        public static final int cardViewStyle = 0x7f030091;
        public static final int contentPadding = 0x7f0300fc;
        public static final int contentPaddingBottom = 0x7f0300fd;
        public static final int contentPaddingLeft = 0x7f0300ff;
        public static final int contentPaddingRight = 0x7f030100;
        public static final int contentPaddingTop = 0x7f030102;
    }

    public static final class color {
        private color() {
        }

        public static final int cardview_dark_background = 0x7f050059;
        public static final int cardview_light_background = 0x7f05005a;
        public static final int cardview_shadow_end_color = 0x7f05005b;
        public static final int cardview_shadow_start_color = 0x7f05005c;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int cardview_compat_inset_shadow = 0x7f060064;
        public static final int cardview_default_elevation = 0x7f060065;
        public static final int cardview_default_radius = 0x7f060066;
    }

    public static final class style {
        private style() {
        }

        public static final int Base_CardView = 0x7f100016;
        public static final int CardView = 0x7f1000ef;
        public static final int CardView_Dark = 0x7f1000f0;
        public static final int CardView_Light = 0x7f1000f1;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int CardView_cardBackgroundColor = 0x00000002;
        public static final int CardView_cardCornerRadius = 0x00000003;
        public static final int CardView_cardElevation = 0x00000004;
        public static final int CardView_cardMaxElevation = 0x00000005;
        public static final int CardView_cardPreventCornerOverlap = 0x00000006;
        public static final int CardView_cardUseCompatPadding = 0x00000007;
        public static final int CardView_contentPadding = 0x00000008;
        public static final int CardView_contentPaddingBottom = 0x00000009;
        public static final int CardView_contentPaddingLeft = 0x0000000a;
        public static final int CardView_contentPaddingRight = 0x0000000b;
        public static final int CardView_contentPaddingTop = 0x0000000c;

        /**
         * Attributes that can be used with a CardView.
         */
        public static final int[] CardView = {
                0x0101013f, 0x01010140, 0x7f03008a, 0x7f03008b,
                0x7f03008c, 0x7f03008e, 0x7f03008f, 0x7f030090,
                0x7f0300fc, 0x7f0300fd, 0x7f0300ff, 0x7f030100,
                0x7f030102
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minHeight}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name android:minHeight
         */
        public static final int CardView_android_minHeight = 1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minWidth}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name android:minWidth
         */
        public static final int CardView_android_minWidth = 0;
    }
}
