/*
 * Holds one horizontal LinearLayout of TextView tabs, where tab i stands for page i of the linked
 * pager. A tap, a pager page change, setTitles and setViewPager all end in select(), which
 * restyles every tab and scrolls to the chosen one. The setters work in either order: setTitles
 * selects the pager's current page when a pager is linked, else tab 0, and setViewPager reselects
 * the tabs already there.
 */
package com.welnevan.switchTabView.style1;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * A row of text tabs, sharing the width and scrolling when they do not fit. A tap selects the tab,
 * shows its page in the linked ViewPager and calls the OnTabListener; turning the pager's page
 * selects the matching tab.
 */
public class ScrollTab extends HorizontalScrollView {

    /**
     * Called only after a tap, with the tab index and its TextView; a page change in the pager
     * selects a tab without calling it.
     */
    public interface OnTabListener {
        void onChange(int position, View v);
    }

    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    private final LinearLayout tabsView;
    private ViewPager viewPager;
    private OnTabListener onTabListener;

    public ScrollTab(Context context) {
        this(context, null);
    }

    public ScrollTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the row at least as wide as the view, so the weighted tabs share that width when
        // the titles are short.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsView = new LinearLayout(context);
        tabsView.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitles(List<String> titles) {
        tabsView.removeAllViews();
        // 16 dp in pixels, e.g. at density 2.0 each tab gets 32 px at the sides and 16 px above
        // and below.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position, true);
                    }
                    if (onTabListener != null) {
                        onTabListener.onChange(position, v);
                    }
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row.
            tabsView.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    public void setOnTabListener(OnTabListener listener) {
        onTabListener = listener;
    }

    /**
     * An index with no tab, e.g. no titles yet or more pages than titles, leaves every tab normal
     * and skips the scroll, since getChildAt returns null there.
     */
    private void select(int position) {
        for (int i = 0; i < tabsView.getChildCount(); i++) {
            TextView tab = (TextView) tabsView.getChildAt(i);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        View tab = tabsView.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft(), 0);
        }
    }
}
