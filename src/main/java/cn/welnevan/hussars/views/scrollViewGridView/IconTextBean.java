package cn.welnevan.hussars.views.scrollViewGridView;

/**
 * One cell of a function grid: an icon resource and its label.
 */
public class IconTextBean {

    private final int iconResId;
    private final String text;

    public IconTextBean(int iconResId, String text) {
        this.iconResId = iconResId;
        this.text = text;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getText() {
        return text;
    }
}
