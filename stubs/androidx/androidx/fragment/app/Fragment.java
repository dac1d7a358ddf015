/*
 * Stand-in for androidx.fragment (Fragment), written for this project.
 * Does: a part of a FragmentActivity's screen, its lifecycle driven by the activity's
 * FragmentManager; results of its startActivityForResult and requestPermissions come back to it.
 * Does not: saved state, child fragments, back stack, menus, Lifecycle / ViewModel.
 */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    static final int INITIALIZING = 0, CREATED = 1, VIEW_CREATED = 2, STARTED = 3, RESUMED = 4;

    int mState = INITIALIZING;
    FragmentActivity mActivity;
    FragmentManager mManager;
    View mView;
    int mContainerId;
    String mTag;
    boolean mAdded, mHidden, mDetached;
    /** False while a pager keeps this page below RESUMED (it is not the current page). */
    boolean mMayResume = true;
    private Bundle mArguments;

    public final FragmentActivity getActivity() {
        return mActivity;
    }

    public final FragmentActivity requireActivity() {
        if (mActivity == null) throw new IllegalStateException("Fragment " + this + " not attached");
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public View getView() {
        return mView;
    }

    public final View requireView() {
        if (mView == null) throw new IllegalStateException("Fragment " + this + " has no view");
        return mView;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getTag() {
        return mTag;
    }

    public final boolean isAdded() {
        return mActivity != null && mAdded;
    }

    public final boolean isHidden() {
        return mHidden;
    }

    public final boolean isVisible() {
        return isAdded() && !mHidden && mView != null && mView.getVisibility() == View.VISIBLE;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    /** The result comes back to this fragment's onActivityResult with the same requestCode. */
    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity();
        mManager.startActivityForResult(this, intent, requestCode);
    }

    /** The answer comes back to this fragment's onRequestPermissionsResult. */
    public final void requestPermissions(String[] permissions, int requestCode) {
        requireActivity();
        mManager.requestPermissions(this, permissions, requestCode);
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Deprecated
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
