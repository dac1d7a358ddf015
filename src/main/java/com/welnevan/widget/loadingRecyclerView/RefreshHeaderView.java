/*
 * Built in code as a row of arrow, spinner and a column of state and time texts, kept GONE until
 * LoadingRecyclerView calls showPulling or showRefreshing, which both go through show(), and
 * hidden again by refreshed(). Because refreshed() is what stamps lastRefresh, the time line can
 * appear only on a pull after a finished refresh, and only after setRefreshTimeVisible(true).
 */
package com.welnevan.widget.loadingRecyclerView;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shown over the top of a LoadingRecyclerView while it is pulled down (arrow and "下拉刷新") and
 * while it refreshes (spinner and "正在刷新..."), with the time of the last refresh when enabled.
 */
public class RefreshHeaderView extends LinearLayout {

    private final ImageView arrowIv;
    private final ProgressBar progressBar;
    private final TextView stateTv;
    private final TextView timeTv;
    private boolean timeVisible;
    private Date lastRefresh;

    public RefreshHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // 56 dp in pixels sets the minimum height, with the spinner at half and the text padding
        // at a quarter, e.g. density 3.0 gives 168, 84 and 42 px.
        int height = (int) (56 * getResources().getDisplayMetrics().density);
        setMinimumHeight(height);
        arrowIv = new ImageView(context);
        addView(arrowIv);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(height / 2, height / 2));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(height / 4, 0, 0, 0);
        stateTv = text(context, 14);
        timeTv = text(context, 12);
        texts.addView(stateTv);
        texts.addView(timeTv);
        addView(texts);
        setVisibility(GONE);
    }

    public void setRefreshTimeVisible(boolean visible) {
        timeVisible = visible;
    }

    void setArrow(int res) {
        arrowIv.setImageResource(res);
    }

    void showPulling() {
        show(false, "下拉刷新");
    }

    void showRefreshing() {
        show(true, "正在刷新...");
    }

    void refreshed() {
        lastRefresh = new Date();
        setVisibility(GONE);
    }

    /**
     * The refreshing flag shows exactly one of arrow and spinner; the time line is rebuilt from
     * lastRefresh on each call.
     */
    private void show(boolean refreshing, String state) {
        arrowIv.setVisibility(refreshing ? GONE : VISIBLE);
        progressBar.setVisibility(refreshing ? VISIBLE : GONE);
        stateTv.setText(state);
        boolean showTime = timeVisible && lastRefresh != null;
        timeTv.setVisibility(showTime ? VISIBLE : GONE);
        if (showTime) {
            // A fixed Chinese locale formats month-day and 24-hour time, so the text does not
            // follow the device's locale.
            timeTv.setText("上次更新时间：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(lastRefresh));
        }
        setVisibility(VISIBLE);
    }

    private TextView text(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.GRAY);
        return tv;
    }
}
