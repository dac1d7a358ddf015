/*
 * Light-on-dark variant of the EventBus list base: the two setViewTitle overrides swap in the
 * white back icon and white text while keeping the parent's lazy title-bar lookup and
 * finish-on-back behaviour. onResume and onPause only call super, so EventBus registration and
 * unregistration still come from the parent.
 */
package cn.welnevan.hussars.base;

import android.view.View;

import com.welnevan.android.views.TitleBarView;
import com.welnevan.hussars.R;

/**
 * 使用LoadRecyclerView + EventBus + titleView的父类
 *
 * @param <T>
 */
@Deprecated
public abstract class AppEventBusRecycleViewTitleBaseLightActivity<T> extends AppEventBusRecycleViewTitleBaseActivity<T> {

    /**
     * Same as the parent method but with the white back icon and white centre text.
     */
    @Override
    public void setViewTitle(String centerTxt) {
        if (titleBarView == null) {
            titleBarView = findViewById(R.id.titleBarView);
        }
        titleBarView.setLeftIcon(R.drawable.icon_back_white);
        titleBarView.setLeftVisible(View.VISIBLE);
        titleBarView.setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarView.setCenterTxt(centerTxt);
        titleBarView.setCenterTxtColor(R.color.white);
    }

    /**
     * White back icon, centre text and right-hand text; the right listener is passed through
     * unchanged.
     */
    @Override
    public void setViewTitle(String centerTxt, String rightTxt, View.OnClickListener rightOnClickListener) {
        if (titleBarView == null) {
            titleBarView = findViewById(R.id.titleBarView);
        }
        titleBarView.setLeftIcon(R.drawable.icon_back_white);
        titleBarView.setLeftVisible(View.VISIBLE);
        titleBarView.setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarView.setCenterTxt(centerTxt);
        titleBarView.setCenterTxtColor(R.color.white);
        titleBarView.setRight1Txt(rightTxt, rightOnClickListener);
        titleBarView.setRight1TxtColor(R.color.white);
    }

    /**
     * Calling super keeps the parent's EventBus register/unregister pairing.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
