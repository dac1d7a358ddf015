/*
 * Base activity that drives a paged, pull-to-refresh list in a LoadingRecyclerView. A subclass
 * calls one of the three init methods, which set the layout, decoration, header and footer text,
 * and a listener whose refresh and load-more callbacks go to refreshData and loadMoreData. Those
 * two methods check the network, record loadType, set or advance the page number, and pass a
 * 20-item PageVo to the subclass's loadData. The init call must come first, so that
 * currRecyclerView is set for the offline early return.
 */
package com.welnevan.hussars.base;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.welnevan.android.utils.XUtils;
import com.welnevan.rxretrofit.bean.PageVo;
import com.welnevan.widget.loadingRecyclerView.LoadingRecyclerView;
import com.welnevan.widget.loadingRecyclerView.decorations.GridDecoration;
import com.welnevan.widget.loadingRecyclerView.decorations.StaggeredGridDecoration;
import com.welnevan.widget.loadingRecyclerView.widgets.SmoothScrollLayoutManager;
import com.pelvolin.snapshot.R;

public abstract class LoadRecycleViewBaseActivity<T> extends TitleBaseActivity {

    public enum LoadType {
        REFRESH, // 刷新
        LOAD_MORE // 加载更多
    }

    /**
     * Set by whichever init method ran last and read only by the offline branches; it stays null
     * if no init method ran, and then stopLoading does nothing.
     */
    private LoadingRecyclerView currRecyclerView;
    /**
     * Page of the most recent request: refreshData resets it to 1 and each loadMoreData adds one,
     * so a refresh followed by two load-mores asks for pages 1, 2, 3.
     */
    private int pageNo = 1;

    /**
     * Updated before every loadData call, so the subclass can tell whether the current request
     * came from a refresh or a load-more.
     */
    protected LoadType loadType = LoadType.REFRESH;

    /**
     * 初始化列表
     */
    protected void initRecycleLinearView(LoadingRecyclerView recyclerView) {
        currRecyclerView = recyclerView;

        // Vertical and not reversed, so new pages appear below the existing rows.
        recyclerView.setLayoutManager(new SmoothScrollLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The divider comes from getLineDrawable, so a subclass can change it by overriding that
        // method; only this linear variant uses it.
        recyclerView.addItemDecoration(recyclerView.getListViewLine(this,getLineDrawable()));

        //设置刷新样式
        recyclerView.setRefreshProgressStyle(21);
        recyclerView.setLoadingMoreProgressStyle(21);
        //设置下拉刷新时间
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);

        recyclerView.getDefaultFootView().setLoadingHint("正在加载...");
        recyclerView.getDefaultFootView().setNoMoreHint("已全部加载");
        recyclerView.setLimitNumberToCallLoadMore(2); //可设置加载数

        // Pull-down calls refreshData and reaching the end calls loadMoreData; both end in the
        // subclass's loadData.
        recyclerView.setLoadingListener(new LoadingRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
    }

    /**
     * 初始化列表
     */
    protected void initRecycleGridView(LoadingRecyclerView recyclerView, int lineSize, int spanCount, int offset) {
        currRecyclerView = recyclerView;

        // The grid has spanCount columns; lineSize and offset are used only by the decoration on
        // the next line.
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new GridDecoration(lineSize, spanCount, offset));

        //设置刷新样式
        recyclerView.setRefreshProgressStyle(21);
        recyclerView.setLoadingMoreProgressStyle(21);
        recyclerView.setArrowImageView(R.drawable.iconfont_down_white_2);

        //设置下拉刷新时间
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.getDefaultFootView().setLoadingHint("正在加载...");
        recyclerView.getDefaultFootView().setNoMoreHint("已全部加载");
        recyclerView.setLimitNumberToCallLoadMore(2); //可设置加载数

        recyclerView.setLoadingListener(new LoadingRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
    }

    protected void initRecycleStaggeredGridView(LoadingRecyclerView recyclerView, int lineSize, int spanCount, int offset) {
        currRecyclerView = recyclerView;

        // GridLayoutManager.VERTICAL is the same orientation constant that
        // StaggeredGridLayoutManager expects, so the list scrolls vertically with spanCount
        // columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, GridLayoutManager.VERTICAL));
        currRecyclerView.addItemDecoration(new StaggeredGridDecoration(lineSize, spanCount, offset));

        //设置刷新样式
        recyclerView.setRefreshProgressStyle(21);
        recyclerView.setLoadingMoreProgressStyle(21);
        recyclerView.setArrowImageView(R.drawable.iconfont_down_white_2);

        //设置下拉刷新时间
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);

        recyclerView.getDefaultFootView().setLoadingHint("正在加载...");
        recyclerView.getDefaultFootView().setNoMoreHint("已全部加载");
        recyclerView.setLimitNumberToCallLoadMore(2); //可设置加载数

        recyclerView.setLoadingListener(new LoadingRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
    }

    /**
     * 停止刷新
     */
    protected void stopLoading(LoadingRecyclerView recyclerView, LoadType loadType) {
        // The recycler is null when no init method has run before an offline refresh or load-more.
        if (recyclerView == null) {
            return;
        }

        // Any value other than REFRESH, including null, ends the load-more footer rather than the
        // refresh header.
        if (loadType == LoadType.REFRESH) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
    }

    /**
     * 用于刷新或者其他需要重置page的地方
     *
     * @param pageNo :页码
     */
    private PageVo<T> getInitPageVo(int pageNo) {
        // A new PageVo is built for each request with a fixed page size of 20, so pageNo 3 asks
        // for items 41 to 60.
        PageVo<T> pageVo = new PageVo<T>();
        pageVo.setPageNum(pageNo);
        pageVo.setPageSize(20);

        return pageVo;
    }

    /**
     * 默认刷新加载数据
     */
    protected void refreshData() {
        // When offline, this shows a toast and closes the refresh header, leaving loadType and
        // pageNo unchanged, so a later load-more continues from the earlier page.
        if (!XUtils.net().isConnected()) {
            XUtils.toast().show("当前网络不可用");
            stopLoading(currRecyclerView, LoadType.REFRESH);
            return;
        }

        // Both fields are set before loadData is called, so the subclass sees REFRESH while the
        // request is built.
        loadType = LoadType.REFRESH;
        pageNo = 1;

        loadData(getInitPageVo(pageNo));
    }

    /**
     * 加载更多数据
     */
    void loadMoreData() {
        // When offline, pageNo is not incremented, so the next attempt asks for the same page
        // again.
        if (!XUtils.net().isConnected()) {
            XUtils.toast().show("当前网络不可用");
            stopLoading(currRecyclerView, LoadType.LOAD_MORE);
            return;
        }
        loadType = LoadType.LOAD_MORE;
        // Incremented before the request is built: after page 1 has loaded, this asks for page 2.
        pageNo += 1;
        loadData(getInitPageVo(pageNo));
    }

    /**
     * 刷新更多数据
     */
    protected abstract void loadData(PageVo<T> pageVo);

    /**
     * 分隔线
     */
    protected int getLineDrawable() {
        // Default divider for initRecycleLinearView; the grid variants use their own decorations
        // instead.
        return R.drawable.list_divider;
    }

}
