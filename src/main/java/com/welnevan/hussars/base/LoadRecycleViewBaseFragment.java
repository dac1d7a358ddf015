/*
 * Fragment version of the paged-list base. It uses the same flow: an init method wires a
 * LoadingRecyclerView whose refresh and load-more callbacks run refreshData and loadMoreData,
 * which check the network, set loadType and the page number, and pass a 20-item PageVo to the
 * subclass's loadData. The context comes from getActivity(), so the init methods need the fragment
 * to be attached. refreshData is public here, so code outside the fragment can start a reload.
 */
package com.welnevan.hussars.base;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.welnevan.hussars.base.BaseFragment;
import com.welnevan.android.utils.XUtils;
import com.welnevan.rxretrofit.bean.PageVo;
import com.welnevan.widget.loadingRecyclerView.LoadingRecyclerView;
import com.welnevan.widget.loadingRecyclerView.decorations.GridDecoration;
import com.welnevan.widget.loadingRecyclerView.decorations.StaggeredGridDecoration;
import com.pelvolin.snapshot.R;

public abstract class LoadRecycleViewBaseFragment<T> extends BaseFragment {

    public enum LoadType {
        REFRESH, // 刷新
        LOAD_MORE // 加载更多
    }

    /**
     * Reset to 1 by refreshData and raised by one per loadMoreData, so a refresh and then a
     * load-more request pages 1 and 2.
     */
    private int pageNo = 1;
    /**
     * Written before every loadData call, so the subclass can tell a refresh from a load-more.
     */
    protected LoadType loadType = LoadType.REFRESH; // 默认加载行为

    /**
     * Receives pageNum and pageSize 20, and is called only from refreshData and loadMoreData.
     */
    public abstract void loadData(PageVo<T> pageVo);

    /**
     * Holds the recycler from the last init call; it stays null if no init method ran, and then
     * the offline paths only show the toast.
     */
    private LoadingRecyclerView currRecyclerView;

    /**
     * 初始化列表
     */
    protected void initRecycleLinearView(LoadingRecyclerView recyclerView) {
        currRecyclerView = recyclerView;

        // getActivity() returns null when the fragment is detached, so this must run while the
        // fragment is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The divider comes from getLineDrawable, which subclasses may override; the grid variants
        // do not use it.
        recyclerView.addItemDecoration(recyclerView.getListViewLine(getActivity(),getLineDrawable()));

        //设置刷新样式
        recyclerView.setRefreshProgressStyle(9);
        recyclerView.setLoadingMoreProgressStyle(9);

        //设置下拉刷新时间
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);

        recyclerView.getDefaultFootView().setLoadingHint("正在加载...");
        recyclerView.getDefaultFootView().setNoMoreHint("已全部加载");
        recyclerView.setLimitNumberToCallLoadMore(2); //可设置加载数

        // Refresh goes to refreshData and reaching the end goes to loadMoreData.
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

        // Vertical grid with spanCount columns; lineSize and offset only shape the decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount, GridLayoutManager.VERTICAL, false));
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
        // StaggeredGridLayoutManager takes, so columns scroll vertically.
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
        // Null when no init method has set currRecyclerView before the offline paths run.
        if (recyclerView == null) {
            return;
        }
        // Any value other than REFRESH, null included, closes the load-more footer instead of the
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
        // A new object is built per request with a fixed size of 20; for example, pageNo 2 covers
        // items 21 to 40.
        PageVo<T> pageVo = new PageVo<T>();

        pageVo.setPageNum(pageNo);
        pageVo.setPageSize(20);

        return pageVo;
    }

    /**
     * 默认刷新加载数据
     */
    public void refreshData() {
        // When offline, this shows a toast and closes the header, returning before loadType or
        // pageNo change, so paging resumes where it was.
        if (!XUtils.net().isConnected()) {
            XUtils.toast().show("当前网络不可用");

            stopLoading(currRecyclerView, LoadType.REFRESH);
            return;
        }

        // Set before loadData, so the subclass reads REFRESH while building the request.
        loadType = LoadType.REFRESH;
        pageNo = 1;

        loadData(getInitPageVo(pageNo));
    }

    /**
     * 加载更多数据
     */
    void loadMoreData() {
        // When offline, this returns before the increment, so a retry requests the same page.
        if (!XUtils.net().isConnected()) {
            XUtils.toast().show("当前网络不可用");
            stopLoading(currRecyclerView, LoadType.LOAD_MORE);
            return;
        }

        loadType = LoadType.LOAD_MORE;
        // Advanced before the request is built: after page 3, this asks for page 4.
        pageNo += 1;
        loadData(getInitPageVo(pageNo));
    }

    /**
     * 分隔线
     */
    protected int getLineDrawable() {
        // Default divider, used only by initRecycleLinearView.
        return R.drawable.list_divider;
    }

}
