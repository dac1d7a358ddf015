/*
 * Stand-in for androidx.recyclerview (LinearSmoothScroller), written for this project.
 * Does: carries the target position to LayoutManager.startSmoothScroll, where the framework list
 * scrolls there at its own speed; calculateSpeedPerPixel is kept for subclasses but not used.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.DisplayMetrics;

public class LinearSmoothScroller extends RecyclerView.SmoothScroller {

    public LinearSmoothScroller(Context context) {
    }

    /** Milliseconds to scroll one pixel. */
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 25f / displayMetrics.densityDpi;
    }
}
