package com.welnevan.widget.loadingRecyclerView.decorations;

/**
 * The grid spacing of GridDecoration for a staggered grid, whose position p sits in column
 * p % spanCount.
 */
public class StaggeredGridDecoration extends GridDecoration {

    public StaggeredGridDecoration(int lineSize, int spanCount, int headerCount) {
        super(lineSize, spanCount, headerCount);
    }
}
