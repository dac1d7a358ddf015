/*
 * Base for list screens that combine the inherited loading-list setup with a title bar, without
 * EventBus. onCreate inflates the subclass layout and switches the status bar to dark icons. The
 * setViewTitle overrides look up R.id.titleBarView on every call and wire the back button to
 * finish. Both progress styles and the divider drawable are fixed after the parent list
 * initialisation.
 */
package cn.welnevan.hussars.base;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.welnevan.android.views.TitleBarView;
import com.welnevan.hussars.R;
import com.welnevan.widget.loadingRecyclerView.LoadingRecyclerView;

/**
 * 使用LoadRecyclerView + titleView的父类
 *
 * @param <T>
 */
public abstract class AppRecycleViewTitleBaseActivity<T> extends LoadRecycleViewBaseActivity<T> {

    /**
     * Layout resource for this screen; it must contain titleBarView for the title methods to work.
     */
    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the status bar setup and before any title call, since those look up views in
        // this layout.
        setContentView(getLayoutResId());

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Repeats the findViewById lookup on each call; the centre text uses the page_title colour.
     */
    @Override
    public void setViewTitle(String centerTxt) {
        titleBarView = findViewById(R.id.titleBarView);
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
    }

    /**
     * Adds right-hand text and listener; both centre and right text use page_title.
     */
    @Override
    public void setViewTitle(String centerTxt, String rightTxt, View.OnClickListener rightOnClickListener) {
        titleBarView = findViewById(R.id.titleBarView);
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
        titleBarView.setRight1Txt(rightTxt, rightOnClickListener);
        titleBarView.setRight1TxtColor(R.color.page_title);

    }


    /**
     * Runs the parent setup first, then overrides both progress indicators with the same style
     * code.
     */
    @Override
    protected void initRecycleLinearView(LoadingRecyclerView loadingRecyclerView) {
        super.initRecycleLinearView(loadingRecyclerView);

        loadingRecyclerView.setRefreshProgressStyle(9);
        loadingRecyclerView.setLoadingMoreProgressStyle(9);
    }

    /**
     * Divider drawable handed to the inherited list setup.
     */
    @Override
    protected int getLineDrawable(){
        return R.drawable.list_divider;
    }

}
