/*
 * A FrameLayout stacks a ViewPager under a bottom strip that holds a title text and a row of dots.
 * The setters only store settings; nothing shows until start() rebuilds the dots, sets what each
 * style shows, installs a new adapter and schedules auto-play. Every page change, by swipe or by
 * auto-play, goes through onPageSelected into showPosition, which recolours the dots and swaps the
 * title. Auto-play is one self-reposting Runnable on a main-thread Handler. restartAutoPlay and
 * onDetachedFromWindow remove any pending post first, so it is never queued twice.
 */
package com.welnevan.banner.nice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welnevan.banner.nice.holder.BannerViewHolder;
import com.welnevan.banner.nice.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages in a ViewPager with a row of dots (and the page title for style 2) at the bottom. With
 * auto-play it moves to the next page every delay time, wrapping around. A tap on a page calls the
 * OnBannerClickListener with the page list and the position.
 */
public class Banner extends FrameLayout {

    /** setBannerStyle: no indicator. */
    private static final int STYLE_NONE = 0;
    /** setBannerStyle: a dot per page. */
    private static final int STYLE_CIRCLE_INDICATOR = 1;
    /** setBannerStyle: the dots and the current page's title. */
    private static final int STYLE_CIRCLE_INDICATOR_TITLE = 2;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final TextView titleTv;
    /**
     * Bound to the main looper, so the page moves made by next run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * setPages copies the caller's list into this one, so later changes to the caller's list do
     * not reach the adapter.
     */
    private final List<Object> pages = new ArrayList<>();
    /**
     * Kept by reference, unlike pages; a list shorter than pages leaves the later pages without a
     * title.
     */
    private List<String> titles = new ArrayList<>();
    private BannerViewHolder<Object> holder;
    private OnBannerClickListener clickListener;
    private int style = STYLE_CIRCLE_INDICATOR;
    private boolean autoPlay;
    /**
     * Keeps onAttachedToWindow from starting auto-play before start() has set the adapter.
     */
    private boolean started;
    private int delayTime = 2000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With zero or one page nothing moves, but the runnable still reposts itself below.
            if (pages.size() > 1) {
                // Example: with 3 pages and current item 2, (2 + 1) % 3 = 0, so the last page
                // wraps back to the first with a smooth scroll.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
            }
            // Reposting keeps the cycle running; only removeCallbacks(next) stops it, and
            // delayTime is read anew each round.
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        bottom.setPadding(pad, pad, pad, pad);
        titleTv = new TextView(context);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleTv.setSingleLine(true);
        // Width 0 with weight 1 lets the title take all the width the dots leave, pushing the dots
        // to the right end.
        bottom.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        bottom.addView(indicator);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    /** One title per page, shown with style 2. */
    public Banner setBannerTitles(List<String> titles) {
        // A null list becomes an empty one, so showPosition's size check never meets null.
        this.titles = titles == null ? new ArrayList<String>() : titles;
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** The page data and the holder that makes and fills each page's view. */
    @SuppressWarnings("unchecked")
    public <T> Banner setPages(List<T> pages, BannerViewHolder<T> holder) {
        this.pages.clear();
        // addAll throws on a null list. The cast drops T, but the signature already ties the
        // holder's type to the list's element type.
        this.pages.addAll(pages);
        this.holder = (BannerViewHolder<Object>) holder;
        return this;
    }

    public Banner setBannerStyle(int style) {
        this.style = style;
        return this;
    }

    /** The pages switch in place; Transformer.Default is the only kind. */
    public Banner setBannerAnimation(Transformer transformer) {
        return this;
    }

    /** Milliseconds each page stays with auto-play. */
    public Banner setDelayTime(int delayTime) {
        // Takes effect at the next post: the wait already queued keeps its old length.
        this.delayTime = delayTime;
        return this;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        clickListener = listener;
    }

    /** Shows the pages from the first one and starts auto-play when it is on. */
    public Banner start() {
        // Dots are rebuilt on every start, so calling start again after setPages gives one dot per
        // current page.
        indicator.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(4);
            indicator.addView(dot, lp);
        }
        // Any style other than 0 shows the dots; only style 2 also shows the title.
        indicator.setVisibility(style == STYLE_NONE ? GONE : VISIBLE);
        titleTv.setVisibility(style == STYLE_CIRCLE_INDICATOR_TITLE ? VISIBLE : GONE);
        viewPager.setAdapter(new PageAdapter());
        // Colours the first dot and sets the first title at once, without waiting for a page
        // change.
        showPosition(0);
        // Set before restartAutoPlay, which posts only once started is true.
        started = true;
        restartAutoPlay();
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the wait each time the view is attached; before start() this only clears
        // pending posts.
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable so it does not keep moving pages while the view is off
        // the window.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private void restartAutoPlay() {
        handler.removeCallbacks(next);
        if (started && autoPlay) {
            handler.postDelayed(next, delayTime);
        }
    }

    private void showPosition(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot gets a new drawable of its own because each needs its own colour;
            // 0x88FFFFFF is white with alpha 0x88.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
        // Positions past the end of the title list clear the title, e.g. with 3 pages and 2
        // titles, page 2 has none.
        titleTv.setText(position < titles.size() ? titles.get(position) : null);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object for each page is its own view, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new view on every call; the pager calls this again when a page that destroyItem
            // removed comes back into range.
            View view = holder.createView(getContext());
            holder.onBind(getContext(), view, position, pages.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Passes the banner's own internal list and the position captured when
                        // this page view was made.
                        clickListener.onBannerClick(pages, position);
                    }
                }
            });
            container.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
