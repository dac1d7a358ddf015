/*
 * Stand-in for androidx.recyclerview (GridLayoutManager), written for this project.
 * Does: rows of spanCount equal columns, shown by a framework GridView.
 * Does not: span sizes other than 1, horizontal or reversed grids.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.GridView;

public class GridLayoutManager extends LinearLayoutManager {

    private final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mSpanCount = Math.max(1, spanCount);
    }

    @Override
    AbsListView createItemsView(Context context) {
        GridView grid = new GridView(context);
        grid.setNumColumns(mSpanCount);
        return grid;
    }

    public int getSpanCount() {
        return mSpanCount;
    }
}
