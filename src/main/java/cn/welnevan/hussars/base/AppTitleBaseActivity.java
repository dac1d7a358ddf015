/*
 * Deprecated title-bar base on TitleBaseActivity: onCreate sets the subclass layout and switches
 * the status bar to dark icons, and the setViewTitle overrides fill the bar with a back button
 * that finishes the activity, the centre title in page_title colour and an optional right text or
 * icon. The title-only override uses the black back icon, while the two with a right-hand control
 * use back_icon.
 */
package cn.welnevan.hussars.base;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.welnevan.android.views.TitleBarView;
import com.welnevan.hussars.R;

/**
 * 使用titleView的父类
 */
@Deprecated
public abstract class AppTitleBaseActivity extends TitleBaseActivity {

    /**
     * Layout inflated in onCreate; it needs a titleBarView for the title methods.
     */
    protected abstract int getLayoutResId();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must happen before any setViewTitle call, since those search this layout.
        setContentView(getLayoutResId());

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Title-only form: black back icon, page_title centre text.
     */
    @Override
    public void setViewTitle(String centerTxt) {
        titleBarView = findViewById(R.id.titleBarView);
        titleBarView.setLeftIcon(R.drawable.icon_back_black);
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
     * Right text and centre text share the page_title colour.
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
     * Right side shows the drawable resource imgResId with its listener; the right icon is not
     * tinted.
     */
    @Override
    public void setViewTitle(String centerTxt, int imgResId, View.OnClickListener rightOnClickListener) {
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
        titleBarView.setRight1Icon(imgResId, rightOnClickListener);
    }

    /**
     * Unlike the setViewTitle overloads it does no lookup, so titleBarView must already hold the
     * bar; a prior setViewTitle call here ensures that. No listener is set by this call.
     */
    public void setViewTitleRightIcon(int iconId) {
        titleBarView.setRight1Icon(iconId);
    }
}
