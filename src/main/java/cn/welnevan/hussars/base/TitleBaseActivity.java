/*
 * Adds title-bar setup to the base activity. Each method looks up R.id.titleBarView in the current
 * content view and stores it in titleBarView, so a layout holding that id must already be set.
 * Every setViewTitle overload shows a back icon on the left that finishes the activity and sets
 * the center title. Some overloads also set a subtitle and one right-side icon or text action.
 * setLeftViewGone only makes the left view invisible, which keeps its space.
 */
package cn.welnevan.hussars.base;

import android.view.View;

import com.welnevan.android.views.TitleBarView;
import com.welnevan.hussars.R;

@Deprecated
public class TitleBaseActivity extends BaseActivity {

    /**
     * Reassigned on each call below; it stays null until one of them runs.
     */
    protected TitleBarView titleBarView;

    public void setLeftViewGone() {
        titleBarView = findViewById(R.id.titleBarView);
        // INVISIBLE hides the view but still reserves its width in the bar.
        titleBarView.setLeftVisible(View.INVISIBLE);
    }

    public void setViewTitle(String centerTxt) {
        titleBarView = findViewById(R.id.titleBarView);

        titleBarView.setLeftIcon(R.drawable.back_icon);
        titleBarView.setLeftVisible(View.VISIBLE);
        // The back action closes this activity, and it is registered again on every call.
        titleBarView.setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBarView.setCenterTxt(centerTxt);
    }

    public void setViewTitle(String centerTxt, String subTitleTxt) {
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
        // The subtitle is set after the title, under the same center area.
        titleBarView.setCenterSubTxt(subTitleTxt);
    }

    public void setViewTitle(String centerTxt, int imgResId, View.OnClickListener clickListener) {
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
        // The icon and its listener go into the first right-hand slot only.
        titleBarView.setRight1Icon(imgResId, clickListener);
    }

    public void setViewTitle(String centerTxt, String rightTxt, View.OnClickListener clickListener) {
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
        // A text action in the first right-hand slot, in place of an icon.
        titleBarView.setRight1Txt(rightTxt, clickListener);
    }

    /**
     * Combines a subtitle with a right-side text action.
     */
    public void setViewTitle(String centerTxt, String subTitleTxt, String rightTxt, View.OnClickListener clickListener) {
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
        titleBarView.setCenterSubTxt(subTitleTxt);
        titleBarView.setRight1Txt(rightTxt, clickListener);
    }

    /**
     * Combines a subtitle with a right-side icon action.
     */
    public void setViewTitle(String centerTxt, String subTitleTxt, int rightIcon, View.OnClickListener clickListener) {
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
        titleBarView.setCenterSubTxt(subTitleTxt);
        titleBarView.setRight1Icon(rightIcon, clickListener);
    }
}
