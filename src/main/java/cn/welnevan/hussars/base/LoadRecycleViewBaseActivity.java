/*
 * Base for paginated list activities. One of the three init methods configures a
 * LoadingRecyclerView (layout, divider, refresh header and footer texts) and routes its
 * pull-to-refresh and load-more callbacks to refreshData and loadMoreData. Those two methods check
 * the network, record loadType, set the page number and pass a PageVo of 20 items to the
 * subclass's loadData. stopLoading ends the header or footer animation for a given load type.
 * pageNo, loadType and currRecyclerView are state shared between these callbacks.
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
import com.welnevan.widget.loadingRecyclerView.widgets.SmoothScrollLayoutManager;

@Deprecated
public abstract class LoadRecycleViewBaseActivity<T> extends TitleBaseActivity {

    /**
     * Set by whichever init method ran last, so the offline branches can stop its animation; it
     * stays null until an init method runs, and stopLoading tolerates that.
     */
    private LoadingRecyclerView currRecyclerView;

    /**
     * The last requested page. refreshData resets it to 1 and loadMoreData pre-increments it, so
     * after a refresh the next two load-mores ask for pages 2 and 3.
     */
    private int pageNo = 1;
    /**
     * Set just before each loadData call, so the subclass can tell which kind of load the page
     * belongs to and pass it to stopLoading.
     */
    protected LoadType loadType = LoadType.REFRESH;

    protected void initRecycleLinearView(LoadingRecyclerView recycleView) {
        currRecyclerView = recycleView;
        recycleView.setLayoutManager(new SmoothScrollLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(recycleView.getListViewLine(this, getLineDrawable()));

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
     * Override to change the divider; only initRecycleLinearView uses this drawable.
     */
    protected int getLineDrawable() {
        return R.drawable.list_divider;
    }

    /**
     * columnCount sizes both the GridLayoutManager and the GridDecoration, so spacing and columns
     * agree; headerCount and lineSize go only to the decoration.
     */
    protected void initRecycleGridView(LoadingRecyclerView recycleView, int lineSize, int columnCount, int headerCount) {
        currRecyclerView = recycleView;
        recycleView.setLayoutManager(new GridLayoutManager(this, columnCount, GridLayoutManager.VERTICAL, false));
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

    /**
     * Same setup as the grid version, with a staggered layout and StaggeredGridDecoration built
     * from the same three values.
     */
    protected void initRecycleStaggeredGridView(LoadingRecyclerView recycleView, int lineSize, int columnCount, int headerCount) {
        currRecyclerView = recycleView;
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
     * A null view returns quietly, and any type other than REFRESH ends the load-more footer.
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
     * The page size is fixed at 20, so a pageNo of 3 asks for page 3 of 20 items.
     */
    private PageVo<T> getInitPageVo(int pageNo) {
        PageVo<T> pageVo = new PageVo<>();
        pageVo.setPageNum(pageNo);
        pageVo.setPageSize(20);
        return pageVo;
    }

    protected void refreshData() {
        // When offline, it shows a toast and stops the refresh animation without changing pageNo
        // or loadType.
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
        // Returning before the increment means an offline attempt does not skip a page.
        if (!XUtils.net().isConnected()) {
            XUtils.toast().show("当前网络不可用");
            stopLoading(currRecyclerView, LoadType.LOAD_MORE);
            return;
        }

        this.loadType = LoadType.LOAD_MORE;
        // The page is advanced before the request, and nothing in this class steps it back.
        loadData(getInitPageVo(++this.pageNo));
    }

    protected abstract void loadData(PageVo<T> pageVo);

    public enum LoadType {REFRESH, LOAD_MORE}
}
