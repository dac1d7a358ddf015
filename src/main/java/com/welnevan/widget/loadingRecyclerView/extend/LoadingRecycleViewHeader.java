package com.welnevan.widget.loadingRecyclerView.extend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Builds header views for LoadingRecyclerView.addHeaderView.
 */
public class LoadingRecycleViewHeader {

    /** Inflates the layout, keeping the layout parameters of its root. */
    public static View getViewByLayoutId(Context context, int layoutRes) {
        return LayoutInflater.from(context).inflate(layoutRes, new FrameLayout(context), false);
    }
}
