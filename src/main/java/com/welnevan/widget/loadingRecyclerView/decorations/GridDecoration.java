package com.welnevan.widget.loadingRecyclerView.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welnevan.widget.loadingRecyclerView.LoadingRecyclerView;

/**
 * Equal spacing of lineSize pixels between the columns and below each row of a grid. The first
 * headerCount positions, and the footer of a LoadingRecyclerView, get no spacing.
 */
public class GridDecoration extends RecyclerView.ItemDecoration {

    private final int lineSize;
    private final int spanCount;
    private final int headerCount;

    public GridDecoration(int lineSize, int spanCount, int headerCount) {
        this.lineSize = lineSize;
        this.spanCount = Math.max(1, spanCount);
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean footer = parent instanceof LoadingRecyclerView && position == state.getItemCount() - 1;
        if (position < headerCount || footer) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = position % spanCount;
        outRect.set(column * lineSize / spanCount, 0, lineSize - (column + 1) * lineSize / spanCount, lineSize);
    }
}
