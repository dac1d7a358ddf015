package com.welnevan.widget.loadingRecyclerView;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView for paged lists. It wraps the app's adapter so that header views come first and
 * a load-more footer last (positions given to the app's adapter do not count the headers).
 * Pulling down at the top, or refresh(), calls LoadingListener.onRefresh; showing the end of the
 * list calls onLoadMore once, unless loading more is off, already running, or there is no more.
 */
public class LoadingRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Fades something (e.g. a title bar) in over the first setLimitHeight() pixels scrolled. */
    public interface ScrollAlphaChangeListener {
        void onAlphaChange(int alpha);

        int setLimitHeight();
    }

    private static final int TYPE_FOOTER = -1000;
    private static final int TYPE_HEADER = -2000;

    private final List<View> headers = new ArrayList<>();
    private final LoadingFootView footView;
    private final RefreshHeaderView refreshHeader;
    private final WrapAdapter wrapAdapter = new WrapAdapter();
    private Adapter appAdapter;
    private View emptyView;
    private LoadingListener loadingListener;
    private ScrollAlphaChangeListener alphaListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private int limitNumberToCallLoadMore = 1;
    private float downY = -1;
    private final float pullDistance;
    private final int touchSlop;

    private final AdapterDataObserver appObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
            updateEmptyView();
        }
    };

    private final Runnable checkLoadMore = new Runnable() {
        @Override
        public void run() {
            checkLoadMore();
        }
    };

    public LoadingRecyclerView(Context context) {
        this(context, null);
    }

    public LoadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 64 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footView = new LoadingFootView(context);
        refreshHeader = new RefreshHeaderView(context);
        addView(refreshHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        bringChildToFront(refreshHeader);
    }

    /** Shows the app's adapter with the header views before it and the footer after it. */
    @Override
    public void setAdapter(Adapter adapter) {
        if (appAdapter != null) {
            appAdapter.unregisterAdapterDataObserver(appObserver);
        }
        appAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(appObserver);
        }
        super.setAdapter(wrapAdapter);
        updateEmptyView();
    }

    public void addHeaderView(View view) {
        headers.add(view);
        wrapAdapter.notifyDataSetChanged();
    }

    /** The view is shown while the app's adapter has no rows, and hidden once it has some. */
    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyView();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setScrollAlphaChangeListener(ScrollAlphaChangeListener listener) {
        alphaListener = listener;
    }

    public RefreshHeaderView getDefaultRefreshHeaderView() {
        return refreshHeader;
    }

    public LoadingFootView getDefaultFootView() {
        return footView;
    }

    /** The spinners are the platform's; the style number chooses nothing else here. */
    public void setRefreshProgressStyle(int style) {
    }

    /** The spinners are the platform's; the style number chooses nothing else here. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** The arrow shown while the list is pulled down. */
    public void setArrowImageView(int res) {
        refreshHeader.setArrow(res);
    }

    /** Load-more starts when a row this many rows before the end shows. */
    public void setLimitNumberToCallLoadMore(int limit) {
        limitNumberToCallLoadMore = Math.max(0, limit);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (enabled) {
            post(checkLoadMore);
        }
    }

    public boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    /** With no more pages, load-more stops and the footer shows the no-more hint. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFootView();
    }

    public boolean isNoMore() {
        return noMore;
    }

    /** Starts a refresh as a pull would: shows the refresh header and calls onRefresh. */
    public void refresh() {
        if (!pullRefreshEnabled || refreshing || loadingListener == null) {
            return;
        }
        refreshing = true;
        refreshHeader.showRefreshing();
        bringChildToFront(refreshHeader);
        loadingListener.onRefresh();
    }

    /** Ends a refresh: hides the refresh header and allows loading more again. */
    public void refreshComplete() {
        refreshing = false;
        refreshHeader.refreshed();
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        updateFootView();
    }

    /** A divider below each of the app's rows, as tall as the drawable. */
    public ItemDecoration getListViewLine(Context context, int drawableRes) {
        Drawable divider = context.getDrawable(drawableRes);
        final int height = divider == null ? 1 : Math.max(1, divider.getIntrinsicHeight());
        return new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                int position = parent.getChildAdapterPosition(view);
                boolean appRow = position >= headers.size() && position < wrapAdapter.getItemCount() - 1;
                outRect.set(0, 0, 0, appRow ? height : 0);
            }
        };
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (alphaListener != null) {
            int limit = Math.max(1, alphaListener.setLimitHeight());
            alphaListener.onAlphaChange(Math.min(255, computeVerticalScrollOffset() * 255 / limit));
        }
        // Checked after the list settles, so the listener does not run inside a layout pass.
        removeCallbacks(checkLoadMore);
        post(checkLoadMore);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (pullRefreshEnabled && !refreshing && loadingListener != null) {
            trackPull(event);
        }
        return super.dispatchTouchEvent(event);
    }

    private void trackPull(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = canScrollVertically(-1) ? -1 : event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) {
                    break;
                }
                float pulled = event.getY() - downY;
                if (pulled >= pullDistance) {
                    downY = -1;
                    refresh();
                } else if (pulled > touchSlop) {
                    refreshHeader.showPulling();
                    bringChildToFront(refreshHeader);
                }
                break;
            default:
                downY = -1;
                refreshHeader.setVisibility(GONE);
                break;
        }
    }

    private void checkLoadMore() {
        if (loadingListener == null || !loadingMoreEnabled || loadingMore || noMore || refreshing
                || appAdapter == null || appAdapter.getItemCount() == 0) {
            return;
        }
        if (lastVisiblePosition() >= wrapAdapter.getItemCount() - 1 - limitNumberToCallLoadMore) {
            loadingMore = true;
            updateFootView();
            loadingListener.onLoadMore();
        }
    }

    private int lastVisiblePosition() {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).findLastVisibleItemPosition();
        }
        int last = NO_POSITION;
        if (layout instanceof StaggeredGridLayoutManager) {
            for (int p : ((StaggeredGridLayoutManager) layout).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
        }
        return last;
    }

    private void updateFootView() {
        boolean hasRows = appAdapter != null && appAdapter.getItemCount() > 0;
        footView.show(loadingMore && hasRows, noMore && hasRows);
    }

    private void updateEmptyView() {
        updateFootView();
        if (emptyView != null) {
            boolean empty = appAdapter == null || appAdapter.getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    /** Headers, then the app's rows, then the footer. */
    private class WrapAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return headers.size() + (appAdapter == null ? 0 : appAdapter.getItemCount()) + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return TYPE_HEADER - position;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return appAdapter.getItemViewType(position - headers.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return new FixedHolder(footView);
            }
            if (viewType <= TYPE_HEADER && viewType > TYPE_HEADER - headers.size()) {
                return new FixedHolder(headers.get(TYPE_HEADER - viewType));
            }
            return appAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!(holder instanceof FixedHolder)) {
                appAdapter.onBindViewHolder(holder, position - headers.size());
            }
        }
    }
}
