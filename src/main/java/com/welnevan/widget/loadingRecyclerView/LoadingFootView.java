package com.welnevan.widget.loadingRecyclerView;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Last row of a LoadingRecyclerView: a spinner with the loading hint while a page loads, the
 * no-more hint once every page is shown, and nothing otherwise.
 */
public class LoadingFootView extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView hintTv;
    private String loadingHint = "正在加载...";
    private String noMoreHint = "已全部加载";

    public LoadingFootView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMinimumHeight(height);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(height / 2, height / 2));
        hintTv = new TextView(context);
        hintTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hintTv.setTextColor(Color.GRAY);
        hintTv.setPadding(height / 4, 0, 0, 0);
        addView(hintTv);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setLoadingHint(String hint) {
        loadingHint = hint;
    }

    public void setNoMoreHint(String hint) {
        noMoreHint = hint;
    }

    /** Shows the loading state, the no-more state, or hides the row when neither applies. */
    void show(boolean loading, boolean noMore) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        hintTv.setText(loading ? loadingHint : noMoreHint);
        setVisibility(loading || noMore ? VISIBLE : GONE);
    }
}
