/*
 * Stand-in for androidx.cardview (CardView), written for this project.
 * Does: a FrameLayout on a rounded background of the card color, clipped to it, with elevation;
 * reads app:cardBackgroundColor, cardCornerRadius and cardElevation when the app declares them.
 */
package androidx.cardview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

    private final GradientDrawable mBackground = new GradientDrawable();

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] names = {"cardBackgroundColor", "cardCornerRadius", "cardElevation"};
        mBackground.setColor(Color.WHITE);
        for (int i = 0; i < names.length && attrs != null; i++) {
            int id = getResources().getIdentifier(names[i], "attr", context.getPackageName());
            if (id == 0) continue;
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
            if (a.hasValue(0) && i == 0) mBackground.setColor(a.getColor(0, Color.WHITE));
            if (a.hasValue(0) && i == 1) mBackground.setCornerRadius(a.getDimension(0, 0));
            if (a.hasValue(0) && i == 2) setElevation(a.getDimension(0, 0));
            a.recycle();
        }
        setBackground(mBackground);
        setClipToOutline(true);
    }

    public void setCardBackgroundColor(int color) {
        mBackground.setColor(color);
    }

    public void setRadius(float radius) {
        mBackground.setCornerRadius(radius);
    }
}
