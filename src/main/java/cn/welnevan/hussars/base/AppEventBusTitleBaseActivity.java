/*
 * Deprecated base screen that adds a title bar and EventBus delivery on top of BaseActivity. The
 * screen is registered with the default EventBus in onResume and unregistered in onPause. Each
 * setViewTitle overload looks up R.id.titleBarView again, installs the back icon with a click that
 * finishes the activity, then fills the centre text plus an optional subtitle, right icon or right
 * text. stringFilterChinese is a standalone helper that keeps only CJK ideographs.
 */
package cn.welnevan.hussars.base;

import android.view.View;

import com.welnevan.android.views.TitleBarView;
import com.welnevan.hussars.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: Activity基类
 */
@Deprecated
public abstract class AppEventBusTitleBaseActivity extends BaseActivity {
    /**
     * Bar last found by one of the setViewTitle or setLeftViewGone calls; null until one of them
     * runs.
     */
    protected TitleBarView titleBarView;

    /**
     * Paired with the unregister in onPause so each resume/pause cycle registers exactly once.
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


    /**
     * 过滤非中文字符
     *
     * @param inStr
     * @return
     */
    public String stringFilterChinese(String inStr) {
        // Matches any single character outside U+4E00 to U+9FA5.
        String regex = "[^\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(inStr);
        // Every matched character is removed, so "ab中1文 " becomes "中文". A null input makes matcher
        // throw. The pattern is compiled again on each call.
        return m.replaceAll("").trim();
    }

    /**
     * 设置title次标题
     *
     * @param centerTxt     标题
     * @param subTitleTxt   次标题
     * @param rightResid
     * @param rightListener
     */
    public void setViewTitle(String centerTxt, String subTitleTxt, int rightResid, final View.OnClickListener rightListener) {
        // Every overload looks the bar up again instead of caching it, so these calls need
        // setContentView to have run with a layout holding titleBarView.
        titleBarView = findViewById(R.id.titleBarView);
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
        titleBarView.setCenterSubTxt(subTitleTxt);
        // Right side shows an icon from the given resource id, with the listener attached.
        titleBarView.setRight1Icon(rightResid, rightListener);
    }

    /**
     * 设置title次标题
     *
     * @param centerTxt   标题
     * @param subTitleTxt 次标题
     */
    public void setViewTitle(String centerTxt, String subTitleTxt) {
        // Title plus subtitle only; no right-hand control is configured.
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
    }

    /***
     * 隐藏
     */
    public void setLeftViewGone(){
        // Uses INVISIBLE, so the left control keeps its layout space; the icon and listener are
        // not touched here.
        titleBarView = findViewById(R.id.titleBarView);
        titleBarView.setLeftVisible(View.INVISIBLE);
    }

    /**
     * 设置title
     *
     * @param centerTxt
     */
    public void setViewTitle(String centerTxt) {
        // Plain title: back button and centre text only.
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
    }

    /**
     * Icon variant: the int argument is a drawable resource for the right icon, which is how Java
     * tells this overload apart from the String one.
     */
    public void setViewTitle(String centerTxt, int rightResid, final View.OnClickListener rightListener) {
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
        titleBarView.setRight1Icon(rightResid, rightListener);
    }


    /**
     * Text variant: the right side shows rightTxt with the listener, and no subtitle is set.
     */
    public void setViewTitle(String centerTxt, String rightTxt, final View.OnClickListener rightListener) {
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
        titleBarView.setRight1Txt(rightTxt, rightListener);
    }

    /**
     * Most complete text form: centre text, subtitle and right-hand text together.
     */
    public void setViewTitle(String centerTxt, String subTitleTxt, String rightTxt, final View.OnClickListener rightListener) {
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
        titleBarView.setRight1Txt(rightTxt, rightListener);
    }
}
