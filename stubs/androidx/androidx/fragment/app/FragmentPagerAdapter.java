/*
 * Stand-in for androidx.fragment (FragmentPagerAdapter), written for this project.
 * Does: pages that are fragments added into the ViewPager through the FragmentManager, detached
 * when out of the offscreen limit and attached again; only the current page is resumed
 * (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT). Does not: the user-visible-hint behavior (it throws).
 */
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Each page commits its own transaction at once in instantiateItem and destroyItem, while androidx
 * gathers them in one run in finishUpdate; a ViewPager with no id is not refused here, though
 * androidx throws in startUpdate.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {

    public static final int BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT = 1;

    private final FragmentManager mManager;
    private Fragment mCurrentPrimaryItem;

    public FragmentPagerAdapter(FragmentManager fm, int behavior) {
        if (behavior != BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            throw new UnsupportedOperationException("BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only");
        }
        mManager = fm;
    }

    public abstract Fragment getItem(int position);

    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String name = "android:switcher:" + container.getId() + ":" + getItemId(position);
        Fragment fragment = mManager.findFragmentByTag(name);
        boolean known = fragment != null;
        if (!known) fragment = getItem(position);
        if (fragment != mCurrentPrimaryItem) mManager.setMayResume(fragment, false);
        if (known) {
            mManager.beginTransaction().attach(fragment).commitNow();
        } else {
            mManager.beginTransaction().add(container.getId(), fragment, name).commitNow();
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mManager.beginTransaction().detach((Fragment) object).commitNow();
        if (object == mCurrentPrimaryItem) mCurrentPrimaryItem = null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment == mCurrentPrimaryItem) return;
        if (mCurrentPrimaryItem != null) mManager.setMayResume(mCurrentPrimaryItem, false);
        mManager.setMayResume(fragment, true);
        mCurrentPrimaryItem = fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
