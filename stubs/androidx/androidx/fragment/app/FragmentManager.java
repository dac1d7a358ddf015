/*
 * Stand-in for androidx.fragment (FragmentManager), written for this project.
 * Does: keeps one FragmentActivity's fragments, runs transactions at once, brings each fragment to
 * the activity's lifecycle state (views are made and put into their container from onStart on),
 * and hands activity results and permission answers to the fragment that asked, by request code.
 * Does not: back stack, saved state, animations, child managers.
 */
package androidx.fragment.app;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs each fragment's callbacks one step at a time up or down to the state the activity last
 * dispatched, capped at CREATED when detached and at STARTED when it may not resume, and routes
 * results by a request code whose high bits tell which fragment asked; transactions reach it the
 * moment they are committed, while androidx runs commit later on the main thread.
 */
public class FragmentManager {

    private final FragmentActivity mActivity;
    private final List<Fragment> mFragments = new ArrayList<>();
    private final Map<Integer, Fragment> mRequests = new HashMap<>();
    private int mLastRequest;
    private int mState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        // With two fragments on one tag this gives the first added, while androidx searches from
        // the last added back.
        for (Fragment f : mFragments) if (tag != null && tag.equals(f.mTag)) return f;
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(mFragments);
    }

    void add(int containerId, Fragment f, String tag) {
        if (f.mAdded) throw new IllegalStateException("Fragment already added: " + f);
        f.mContainerId = containerId;
        if (tag != null) f.mTag = tag;
        f.mAdded = true;
        mFragments.add(f);
        moveToState(f);
    }

    void remove(Fragment f) {
        if (!mFragments.remove(f)) return;
        f.mAdded = false;
        moveToState(f);
    }

    void replace(int containerId, Fragment f, String tag) {
        for (Fragment old : new ArrayList<>(mFragments)) if (old.mContainerId == containerId && old != f) remove(old);
        if (!f.mAdded) add(containerId, f, tag);
    }

    void setHidden(Fragment f, boolean hidden) {
        if (f.mHidden == hidden) return;
        f.mHidden = hidden;
        if (f.mView != null) f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        f.onHiddenChanged(hidden);
    }

    /** A detached fragment keeps its place in the manager but loses its view. */
    void setDetached(Fragment f, boolean detached) {
        f.mDetached = detached;
        moveToState(f);
    }

    /** A pager lets only its current page go to RESUMED. */
    void setMayResume(Fragment f, boolean mayResume) {
        f.mMayResume = mayResume;
        moveToState(f);
    }

    void dispatchState(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mFragments)) moveToState(f);
    }

    private void moveToState(Fragment f) {
        int target = !f.mAdded ? Fragment.INITIALIZING : f.mDetached ? Math.min(mState, Fragment.CREATED)
                : f.mMayResume ? mState : Math.min(mState, Fragment.STARTED);
        for (; f.mState < target; f.mState++) {
            if (f.mState == Fragment.INITIALIZING) {
                f.mActivity = mActivity;
                f.mManager = this;
                f.onAttach(mActivity);
                f.onCreate(null);
            } else if (f.mState == Fragment.CREATED) {
                createView(f);
                f.onActivityCreated(null);
            } else if (f.mState == Fragment.VIEW_CREATED) {
                f.onStart();
            } else {
                f.onResume();
            }
        }
        for (; f.mState > target; f.mState--) {
            if (f.mState == Fragment.RESUMED) {
                f.onPause();
            } else if (f.mState == Fragment.STARTED) {
                f.onStop();
            } else if (f.mState == Fragment.VIEW_CREATED) {
                f.onDestroyView();
                if (f.mView != null && f.mView.getParent() instanceof ViewGroup) ((ViewGroup) f.mView.getParent()).removeView(f.mView);
                f.mView = null;
            } else {
                f.onDestroy();
                f.onDetach();
                f.mActivity = null;
                f.mManager = null;
            }
        }
    }

    private void createView(Fragment f) {
        View container = f.mContainerId == 0 ? null : mActivity.findViewById(f.mContainerId);
        if (f.mContainerId != 0 && !(container instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId) + " for fragment " + f);
        }
        f.mView = f.onCreateView(mActivity.getLayoutInflater(), (ViewGroup) container, null);
        if (f.mView == null) return;
        if (container != null && f.mView.getParent() == null) ((ViewGroup) container).addView(f.mView);
        if (f.mHidden) f.mView.setVisibility(View.GONE);
        f.onViewCreated(f.mView, null);
    }

    /** The activity gets a code of its own whose low 16 bits are the fragment's requestCode. */
    private int requestCodeFor(Fragment f, int requestCode) {
        if ((requestCode & 0xffff0000) != 0) throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        int code = (++mLastRequest << 16) | requestCode;
        mRequests.put(code, f);
        return code;
    }

    void startActivityForResult(Fragment f, Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode < 0 ? requestCode : requestCodeFor(f, requestCode));
    }

    void requestPermissions(Fragment f, String[] permissions, int requestCode) {
        mActivity.requestPermissions(permissions, requestCodeFor(f, requestCode));
    }

    boolean dispatchActivityResult(int code, int resultCode, Intent data) {
        Fragment f = mRequests.remove(code);
        if (f != null) f.onActivityResult(code & 0xffff, resultCode, data);
        return f != null;
    }

    boolean dispatchPermissionsResult(int code, String[] permissions, int[] grantResults) {
        Fragment f = mRequests.remove(code);
        if (f != null) f.onRequestPermissionsResult(code & 0xffff, permissions, grantResults);
        return f != null;
    }
}
