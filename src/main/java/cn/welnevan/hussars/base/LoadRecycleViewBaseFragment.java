/*
 * Fragment counterpart of the paginated list base. An init method configures a LoadingRecyclerView
 * and forwards refresh and load-more gestures to refreshData and loadMoreData. Those methods set
 * loadType and pageNo, then call the subclass's loadData with a 20-item PageVo. The init methods
 * use getActivity() for the layout manager and divider, so they need an attached fragment;
 * refreshData is public, so callers outside the fragment can trigger a reload too.
 */
package cn.welnevan.hussars.base;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.welnevan.android.utils.XUtils;
import com.welnevan.hussars.R;
import com.welnevan.rxretrofit.bean.PageVo;
import com.welnevan.widget.loadingRecyclerView.LoadingRecyclerView;
import com.welnevan.widget.loadingRecyclerView.decorations.GridDecoration;
import com.welnevan.widget.loadingRecyclerView.decorations.StaggeredGridDecoration;

public abstract class LoadRecycleViewBaseFragment<T> extends BaseFragment {

    /**
     * Remembered by the last init call for the offline paths; if no init method has run,
     * stopLoading receives null and does nothing.
     */
    private LoadingRecyclerView currRecyclerView;

    /**
     * Page counter: 1 after a refresh, then 2, 3 and so on with each online load-more.
     */
    private int pageNo = 1;
    /**
     * Written before every loadData call; subclasses read it to know whether the result is a first
     * page or a further one.
     */
    protected LoadType loadType = LoadType.REFRESH;

    protected void initRecycleLinearView(LoadingRecyclerView recycleView) {
        currRecyclerView = recycleView;
        // Unlike the activity version, this uses a plain LinearLayoutManager, not the
        // smooth-scroll one.
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(recycleView.getListViewLine(getActivity(), getLineDrawable()));

        recycleView.setRefreshProgressStyle(21);
        recycleView.setLoadingMoreProgressStyle(21);

        recycleView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recycleView.getDefaultFootView().setLoadingHint("正在加载...");
        recycleView.getDefaultFootView().setNoMoreHint("已全部加载");

        recycleView.setLimitNumberToCallLoadMore(2);

        recycleView.setLoadingListener(new LoadingRecyclerView.LoadingListener() {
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
     * Overridable divider, used only by the linear setup.
     */
    protected int getLineDrawable() {
        return R.drawable.list_divider;
    }

    protected void initRecycleGridView(LoadingRecyclerView recycleView, int lineSize, int columnCount, int headerCount) {
        currRecyclerView = recycleView;
        // The same columnCount drives the layout manager and GridDecoration, which keeps column
        // count and spacing consistent.
        recycleView.setLayoutManager(new GridLayoutManager(getActivity(), columnCount, GridLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(new GridDecoration(lineSize, columnCount, headerCount));

        recycleView.setRefreshProgressStyle(21);
        recycleView.setLoadingMoreProgressStyle(21);
        recycleView.setArrowImageView(R.drawable.iconfont_down_white_2);

        recycleView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recycleView.getDefaultFootView().setLoadingHint("正在加载...");
        recycleView.getDefaultFootView().setNoMoreHint("已全部加载");

        recycleView.setLimitNumberToCallLoadMore(2);

        recycleView.setLoadingListener(new LoadingRecyclerView.LoadingListener() {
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

    protected void initRecycleStaggeredGridView(LoadingRecyclerView recycleView, int lineSize, int columnCount, int headerCount) {
        currRecyclerView = recycleView;
        // Staggered variant, otherwise configured like the grid one.
        recycleView.setLayoutManager(new StaggeredGridLayoutManager(columnCount, GridLayoutManager.VERTICAL));
        currRecyclerView.addItemDecoration(new StaggeredGridDecoration(lineSize, columnCount, headerCount));

        recycleView.setRefreshProgressStyle(21);
        recycleView.setLoadingMoreProgressStyle(21);
        recycleView.setArrowImageView(R.drawable.iconfont_down_white_2);

        recycleView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recycleView.getDefaultFootView().setLoadingHint("正在加载...");
        recycleView.getDefaultFootView().setNoMoreHint("已全部加载");

        recycleView.setLimitNumberToCallLoadMore(2);

        recycleView.setLoadingListener(new LoadingRecyclerView.LoadingListener() {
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
     * Ignores a null view; REFRESH completes the header, and every other value completes the
     * footer.
     */
    protected void stopLoading(LoadingRecyclerView recycleView, LoadType loadType) {
        if (null == recycleView) {
            return;
        }

        if (loadType == LoadType.REFRESH) {
            recycleView.refreshComplete();
        } else {
            recycleView.loadMoreComplete();
        }
    }

    /**
     * A fixed page size of 20; for example, the third load-more after a refresh requests page 4.
     */
    private PageVo<T> getInitPageVo(int pageNo) {
        PageVo<T> pageVo = new PageVo<>();
        pageVo.setPageNum(pageNo);
        pageVo.setPageSize(20);
        return pageVo;
    }

    public void refreshData() {
        // Offline: only the refresh animation is stopped, and the counters are left as they were.
        if (!XUtils.net().isConnected()) {
            XUtils.toast().show("当前网络不可用");
            stopLoading(currRecyclerView, LoadType.REFRESH);
            return;
        }

        this.loadType = LoadType.REFRESH;
        this.pageNo = 1;
        loadData(getInitPageVo(pageNo));
    }

    void loadMoreData() {
        // The check precedes the increment, so a failed offline attempt leaves the next online
        // request on the right page.
        if (!XUtils.net().isConnected()) {
            XUtils.toast().show("当前网络不可用");
            stopLoading(currRecyclerView, LoadType.LOAD_MORE);
            return;
        }

        this.loadType = LoadType.LOAD_MORE;
        // Pre-increment: the counter holds the page just requested, and it is not rolled back
        // here.
        loadData(getInitPageVo(++this.pageNo));
    }

    public abstract void loadData(PageVo<T> pageVo);

    public enum LoadType {REFRESH, LOAD_MORE}
}
