/*
 * A LinearLayoutManager whose constructors only pass through to the parent and whose
 * smoothScrollToPosition runs a slower fixed-speed scroller.
 */
package com.welnevan.widget.loadingRecyclerView.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 实现平滑滚动的RecyclerView布局管理器
 */

public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SmoothScrollLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A fresh scroller is built on each call; the anonymous subclass changes only the speed.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel, e.g. at 440 dpi about 0.114 ms, so 1000 px take
                // about 114 ms, twice as long as with the stock 25f figure.
                return 50f / displayMetrics.densityDpi;
            }
        };
        // The target must be set before startSmoothScroll so the scroller knows which position to
        // move toward.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
