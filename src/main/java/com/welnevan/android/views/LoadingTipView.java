/*
 * Builds a cover in code as a centred vertical column: a spinner, an optional icon, a message and
 * a retry text. Every state method except showContent goes through showState, which sets which
 * children show and makes the whole view visible again. showContent only hides the whole view and
 * leaves the children as they are. The retry text passes its click on to a listener that can be
 * set at any time, and it hands that listener this view.
 */
package com.welnevan.android.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a page's content while it loads, or when it is empty or failed. showContent hides the
 * view; the other states show it with a message. The error state offers a retry button that calls
 * the retry listener. The view itself takes no touches, so a list under it can still be pulled.
 */
public class LoadingTipView extends LinearLayout {

    private final ProgressBar progressBar;
    private final ImageView iconIv;
    private final TextView messageTv;
    private final TextView retryTv;
    private View.OnClickListener retryListener;

    public LoadingTipView(Context context) {
        this(context, null);
    }

    public LoadingTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // A background given in XML attributes is kept; only a view without one gets white, so the
        // content under it stays hidden.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // Density turns dp into pixels, e.g. 40 dp at density 2.0 gives an 80 px spinner; the int
        // cast truncates.
        float density = getResources().getDisplayMetrics().density;

        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams((int) (40 * density), (int) (40 * density)));

        iconIv = new ImageView(context);
        addView(iconIv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        messageTv = new TextView(context);
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageTv.setTextColor(Color.GRAY);
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        addView(messageTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        retryTv = new TextView(context);
        retryTv.setText("点击重试");
        retryTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        retryTv.setTextColor(Color.DKGRAY);
        int pad = (int) (8 * density);
        retryTv.setPadding(pad * 2, pad, pad * 2, pad);
        // The click reads retryListener when the click happens, so setRetryListener works before
        // or after construction, and the listener receives the LoadingTipView rather than the
        // retry text.
        retryTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(LoadingTipView.this);
                }
            }
        });
        addView(retryTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // After construction the view is visible with no spinner, no icon, no retry and an empty
        // message.
        showState(false, 0, null, false);
    }

    public void showLoading(String message) {
        showState(true, 0, message, false);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void showEmpty(String message, int drawableRes) {
        showState(false, drawableRes, message, false);
    }

    public void showError(String message) {
        showState(false, 0, message, true);
    }

    public void showError(String message, int drawableRes) {
        showState(false, drawableRes, message, true);
    }

    public void setRetryListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    private void showState(boolean loading, int drawableRes, String message, boolean retry) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        // Resource id 0 means no icon: the old image is not replaced, only hidden by the next
        // line.
        if (drawableRes != 0) {
            iconIv.setImageResource(drawableRes);
        }
        iconIv.setVisibility(drawableRes != 0 ? VISIBLE : GONE);
        // A null message leaves the text empty.
        messageTv.setText(message);
        retryTv.setVisibility(retry ? VISIBLE : GONE);
        // Makes the cover visible again even after showContent hid it.
        setVisibility(VISIBLE);
    }
}
