/*
 * Stand-in for androidx.recyclerview (LinearLayoutManager), written for this project.
 * Does: a vertical list shown by a framework ListView without dividers; the last visible
 * position.
 * Does not: horizontal or reversed lists (they throw).
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        if (orientation != VERTICAL || reverseLayout) {
            throw new UnsupportedOperationException("vertical, not reversed lists only");
        }
    }

    /** For app:layoutManager in XML; the attributes are not read. */
    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context);
    }

    @Override
    AbsListView createItemsView(Context context) {
        ListView list = new ListView(context);
        list.setDivider(null);
        list.setDividerHeight(0);
        return list;
    }

    public int findLastVisibleItemPosition() {
        return findVisible(false);
    }
}
