/*
 * Stand-in for androidx.viewpager (ViewPager), written for this project.
 * Does: a FrameLayout holding the pages of a PagerAdapter within the offscreen limit of the
 * current one (others are destroyed); only the current page is visible. setCurrentItem switches at
 * once and reports onPageSelected and onPageScrolled. Gets a generated id when it has none, so fragment pages can go into
 * it. Does not: swiping, scroll animation, decor views.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViewPager extends FrameLayout {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private static final class ItemInfo {
        Object object;
        int position;
    }

    private PagerAdapter mAdapter;
    private final List<ItemInfo> mItems = new ArrayList<>();
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the androidx ViewPager, which leaves a missing id unset, this stub assigns a
        // generated one here.
        if (getId() == NO_ID) setId(generateViewId());
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) mAdapter.destroyItem(this, ii.position, ii.object);
            mAdapter.finishUpdate(this);
            mItems.clear();
            removeAllViews();
        }
        mAdapter = adapter;
        mCurItem = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Switches at once; smoothScroll is not used. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) return;
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        // onPageScrollStateChanged is never called in this stub, unlike androidx, where a drag or
        // smooth scroll reports the dragging, settling and idle states.
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) {
            if (changed) l.onPageSelected(item);
            l.onPageScrolled(item, 0f, 0);
        }
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    /** Instantiates the pages within the offscreen limit of the current one, destroys the rest. */
    private void populate() {
        if (mAdapter == null) return;
        int start = Math.max(0, mCurItem - mOffscreenPageLimit);
        int end = Math.min(mAdapter.getCount() - 1, mCurItem + mOffscreenPageLimit);
        mAdapter.startUpdate(this);
        for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            if (ii.position < start || ii.position > end) {
                mAdapter.destroyItem(this, ii.position, ii.object);
                it.remove();
            }
        }
        for (int p = start; p <= end; p++) {
            ItemInfo ii = infoForPosition(p);
            if (ii == null) {
                ii = new ItemInfo();
                ii.position = p;
                ii.object = mAdapter.instantiateItem(this, p);
                mItems.add(ii);
            }
            if (p == mCurItem) mAdapter.setPrimaryItem(this, p, ii.object);
        }
        mAdapter.finishUpdate(this);
        updatePages();
    }

    /** Pages the adapter places elsewhere move; pages it drops (POSITION_NONE) are destroyed. */
    private void dataSetChanged() {
        int count = mAdapter.getCount();
        mAdapter.startUpdate(this);
        for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            int newPos = mAdapter.getItemPosition(ii.object);
            if (newPos >= 0) ii.position = newPos;
            if (newPos == PagerAdapter.POSITION_NONE || ii.position >= count) {
                mAdapter.destroyItem(this, ii.position, ii.object);
                it.remove();
            }
        }
        mAdapter.finishUpdate(this);
        // The current index is only clamped here, so it stays at the same number, unlike androidx,
        // where the current page's new position from getItemPosition becomes the current item.
        mCurItem = Math.max(0, Math.min(mCurItem, count - 1));
        populate();
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) if (ii.position == position) return ii;
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updatePages();
    }

    /** Shows the current page only. */
    private void updatePages() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            for (ItemInfo ii : mItems) {
                if (!mAdapter.isViewFromObject(child, ii.object)) continue;
                child.setVisibility(ii.position == mCurItem ? VISIBLE : INVISIBLE);
            }
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
