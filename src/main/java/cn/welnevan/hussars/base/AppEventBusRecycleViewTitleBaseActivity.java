/*
 * Deprecated base for list screens that combine the inherited loading-list setup with a title bar
 * and EventBus delivery. onCreate inflates the subclass layout from getLayoutResId and switches
 * the status bar to dark icons. The screen is registered with the default EventBus in onResume and
 * unregistered in onPause, so events arrive only while it is in the foreground. The setViewTitle
 * overloads find the bar by R.id.titleBarView the first time and reuse it afterwards, so they need
 * the layout to be set first.
 */
package cn.welnevan.hussars.base;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.welnevan.android.views.TitleBarView;
import com.welnevan.hussars.R;
import com.welnevan.widget.loadingRecyclerView.LoadingRecyclerView;

import org.greenrobot.eventbus.EventBus;

/**
 * 使用LoadRecyclerView + EventBus + titleView的父类
 *
 * @param <T>
 */
@Deprecated
public abstract class AppEventBusRecycleViewTitleBaseActivity<T> extends LoadRecycleViewBaseActivity<T> {

    /**
     * Registration is balanced by the unregister in onPause; a subclass that overrides either
     * method must call super to keep the two paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /***
     * layout文件的id(必须包含titleView)
     */
    protected abstract int getLayoutResId();

    /**
     * setContentView runs before the status bar setup and before any setViewTitle call, because
     * those calls look up views in this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain a view with id titleBarView, or the setViewTitle lookups get
        // null.
        setContentView(getLayoutResId()); 

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void setViewTitle(String centerTxt) {
        // Looks the bar up only while the field is still null and then caches it, so repeated
        // calls skip findViewById.
        if (titleBarView == null) {
            titleBarView = findViewById(R.id.titleBarView);
        }
        titleBarView.setLeftIcon(R.drawable.back_icon);
        titleBarView.setLeftVisible(View.VISIBLE);
        // Back button closes this activity.
        titleBarView.setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarView.setCenterTxt(centerTxt);
        titleBarView.setCenterTxtColor(R.color.page_title);
    }

    /**
     * Shares the lazy lookup of the setViewTitle overloads; changes only the visibility of the
     * whole bar.
     */
    public void setViewTitleVisibility(int visibility) {
        if (titleBarView == null) {
            titleBarView = findViewById(R.id.titleBarView);
        }
        titleBarView.setVisibility(visibility);
    }

    @Override
    public void setViewTitle(String centerTxt, String rightTxt, View.OnClickListener rightOnClickListener) {
        if (titleBarView == null) {
            titleBarView = findViewById(R.id.titleBarView);
        }
        titleBarView.setLeftIcon(R.drawable.back_icon);
        titleBarView.setLeftVisible(View.VISIBLE);
        titleBarView.setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarView.setCenterTxt(centerTxt);
        titleBarView.setCenterTxtColor(R.color.page_title);
        // Right-hand text and its click handler, tinted with the same page_title colour as the
        // centre text.
        titleBarView.setRight1Txt(rightTxt, rightOnClickListener);
        titleBarView.setRight1TxtColor(R.color.page_title);
    }


    @Override
    protected void initRecycleLinearView(LoadingRecyclerView loadingRecyclerView) {
        super.initRecycleLinearView(loadingRecyclerView);

        // Pull-to-refresh and load-more progress indicators are set to the same style code after
        // the parent setup.
        loadingRecyclerView.setRefreshProgressStyle(9);
        loadingRecyclerView.setLoadingMoreProgressStyle(9);
    }

    /**
     * Supplies the list_divider drawable to the inherited divider setup.
     */
    @Override
    protected int getLineDrawable(){
        return R.drawable.list_divider;
    }

}
