/*
 * Activity base that fills the shared title bar. Each setViewTitle overload looks up the bar
 * again, shows a back icon whose click finishes the activity, and sets white center text. The
 * overloads add an optional subtitle and an optional right icon or text with the caller's
 * listener. A string helper also strips every character outside the common CJK range.
 */
package com.welnevan.hussars.base;

import android.view.View;

import com.welnevan.amap.choose.R;
import com.welnevan.android.views.TitleBarView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class TitleBaseActivity extends BaseActivity {
    /**
     * Assigned on each setter call through findViewById, so the layout must contain
     * R.id.titleBarView; the field is null until one of these methods runs.
     */
    protected TitleBarView titleBarView;

    /**
     * 过滤非中文字符
     */
    public String stringFilterChinese(String str) {
        // Matches any single character outside U+4E00 to U+9FA5; removing them turns "Hi 北京 2!"
        // into "北京".
        String regex = "[^\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * 隐藏左侧按钮
     */
    public void setLeftViewGone() {
        // INVISIBLE hides the left button but keeps its space in the bar.
        titleBarView = findViewById(R.id.titleBarView);
        titleBarView.setLeftVisible(View.INVISIBLE);
    }

    /**
     * 设置标题：titleBarView中的中心标题文字
     */
    public void setViewTitle(String centerTxt) {
        titleBarView = findViewById(R.id.titleBarView);

        titleBarView.setLeftIcon(com.pelvolin.snapshot.R.drawable.icon_back_white); // 设置返回图标

        titleBarView.setLeftVisible(View.VISIBLE);
        // Tapping the back icon closes this activity.
        titleBarView.setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBarView.setCenterTxt(centerTxt);
        titleBarView.setCenterTxtColor(com.welnevan.dialog.R.color.white);
    }

    /**
     * 设置标题：titleBarView中的中心标题文字
     */
    public void setViewTitle(String centerTxt, String subTitleTxt) {
        titleBarView = findViewById(R.id.titleBarView);

        titleBarView.setLeftIcon(com.pelvolin.snapshot.R.drawable.icon_back_white); // 设置返回图标

        titleBarView.setLeftVisible(View.VISIBLE);
        titleBarView.setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBarView.setCenterTxt(centerTxt);
        // This overload differs only in adding a subtitle line, also colored white.
        titleBarView.setCenterSubTxt(subTitleTxt);

        titleBarView.setCenterTxtColor(com.welnevan.dialog.R.color.white);
        titleBarView.setCenterSubTxtColor(com.welnevan.dialog.R.color.white);
    }

    /**
     * 设置标题：titleBarView中的中心标题文字
     */
    public void setViewTitle(String centerTxt, int imgResId, final View.OnClickListener clickListener) {
        titleBarView = findViewById(R.id.titleBarView);

        titleBarView.setLeftIcon(com.pelvolin.snapshot.R.drawable.icon_back_white); // 设置返回图标

        titleBarView.setLeftVisible(View.VISIBLE);
        titleBarView.setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBarView.setCenterTxt(centerTxt);
        titleBarView.setCenterTxtColor(com.welnevan.dialog.R.color.white);

        // The right slot shows an icon and runs the caller's listener; the back button keeps its
        // own finish handler.
        titleBarView.setRight1Icon(imgResId, clickListener);
    }

    /**
     * 设置标题：titleBarView中的中心标题文字
     */
    public void setViewTitle(String centerTxt, String rightTxt, final View.OnClickListener clickListener) {
        titleBarView = findViewById(R.id.titleBarView);

        titleBarView.setLeftIcon(com.pelvolin.snapshot.R.drawable.icon_back_white); // 设置返回图标
        titleBarView.setLeftVisible(View.VISIBLE);
        titleBarView.setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBarView.setCenterTxt(centerTxt);
        titleBarView.setCenterTxtColor(com.welnevan.dialog.R.color.white);

        // Same as the icon overload, except the right slot shows text.
        titleBarView.setRight1Txt(rightTxt, clickListener);
    }

    /**
     * 设置标题：titleBarView中的中心标题文字
     */
    public void setViewTitle(String centerTxt, String subTitleTxt, String rightTxt, final View.OnClickListener clickListener) {
        titleBarView = findViewById(R.id.titleBarView);

        titleBarView.setLeftIcon(com.pelvolin.snapshot.R.drawable.icon_back_white); // 设置返回图标
        titleBarView.setLeftVisible(View.VISIBLE);
        titleBarView.setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBarView.setCenterTxt(centerTxt);
        titleBarView.setCenterSubTxt(subTitleTxt);
        titleBarView.setCenterTxtColor(com.welnevan.dialog.R.color.white);
        titleBarView.setCenterSubTxtColor(com.welnevan.dialog.R.color.white);

        // Combines a subtitle with right-hand text and its listener.
        titleBarView.setRight1Txt(rightTxt, clickListener);
    }


    /**
     * 设置标题：titleBarView中的中心标题文字
     */
    public void setViewTitle(String centerTxt, String subTitleTxt, int rightIcon, final View.OnClickListener clickListener) {
        titleBarView = findViewById(R.id.titleBarView);

        titleBarView.setLeftIcon(com.pelvolin.snapshot.R.drawable.icon_back_white); // 设置返回图标
        titleBarView.setLeftVisible(View.VISIBLE);
        titleBarView.setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBarView.setCenterTxt(centerTxt);
        titleBarView.setCenterSubTxt(subTitleTxt);
        titleBarView.setCenterTxtColor(com.welnevan.dialog.R.color.white);
        titleBarView.setCenterSubTxtColor(com.welnevan.dialog.R.color.white);

        // Combines a subtitle with a right-hand icon and its listener.
        titleBarView.setRight1Icon(rightIcon, clickListener);
    }


}
