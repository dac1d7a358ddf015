/*
 * Stand-in for androidx.recyclerview (StaggeredGridLayoutManager), written for this project.
 * Does: spanCount columns shown by a framework GridView, so rows line up (no staggering) and
 * position p is in column p % spanCount. Does not: full-span items, horizontal orientation.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.GridView;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int mSpanCount;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        if (orientation != VERTICAL) throw new UnsupportedOperationException("vertical grids only");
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

    /** For each column, the last position shown in it, or NO_POSITION. */
    public int[] findLastVisibleItemPositions(int[] into) {
        int first = findVisible(true), last = findVisible(false);
        into = into != null ? into : new int[mSpanCount];
        for (int i = 0; i < mSpanCount; i++) {
            int p = last - Math.floorMod(last - i, mSpanCount);
            into[i] = last == RecyclerView.NO_POSITION || p < first ? RecyclerView.NO_POSITION : p;
        }
        return into;
    }
}
