/*
 * Deprecated light-on-dark counterpart of the EventBus title base, built on BaseActivity. The
 * screen is registered with the default EventBus in onResume and unregistered in onPause. Each
 * setViewTitle overload looks up R.id.titleBarView again, sets the white back icon with a
 * finish-on-click handler, fills the requested texts or icon and then tints the centre text, and
 * the subtitle when one is given, white. Right-hand text is never recoloured here.
 * stringFilterChinese strips everything except CJK ideographs.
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
public abstract class AppEventBusTitleLightBaseActivity extends BaseActivity {
    /**
     * Bar last found by a setViewTitle or setLeftViewGone call; null before the first of them.
     */
    protected TitleBarView titleBarView;

    /**
     * Registration is undone in onPause; subclasses overriding either method must call super to
     * keep them paired.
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
        // One character outside U+4E00 to U+9FA5 per match.
        String regex = "[^\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(inStr);
        // All matches are deleted, for example "x汉y字!" gives "汉字"; null input fails in matcher.
        return m.replaceAll("").trim();
    }

    /**
     * 设置title次标题
     *
     * @param centerTxt
     * @param subTitleTxt
     * @param rightResid
     * @param rightListener
     */
    public void setViewTitle(String centerTxt, String subTitleTxt, int rightResid, final View.OnClickListener rightListener) {
        // The bar is looked up on every call, so setContentView with a layout holding titleBarView
        // must come first.
        titleBarView = findViewById(R.id.titleBarView);
        titleBarView.setLeftIcon(R.drawable.icon_back_white);
        titleBarView.setLeftVisible(View.VISIBLE);
        titleBarView.setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarView.setCenterTxt(centerTxt);
        titleBarView.setCenterSubTxt(subTitleTxt);
        titleBarView.setRight1Icon(rightResid, rightListener);
        // Colours are applied after the texts are filled; both title and subtitle become white,
        // while the right icon keeps its own drawable.
        titleBarView.setCenterTxtColor(R.color.white);
        titleBarView.setCenterSubTxtColor(R.color.white);
    }

    /**
     * 设置title次标题
     *
     * @param centerTxt
     * @param subTitleTxt
     */
    public void setViewTitle(String centerTxt, String subTitleTxt) {
        // Title and subtitle with the white back button and no right-hand control.
        titleBarView = findViewById(R.id.titleBarView);
        titleBarView.setLeftIcon(R.drawable.icon_back_white);
        titleBarView.setLeftVisible(View.VISIBLE);
        titleBarView.setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarView.setCenterTxt(centerTxt);
        titleBarView.setCenterSubTxt(subTitleTxt);


        // Both lines are tinted white to match the white back icon.
        titleBarView.setCenterTxtColor(R.color.white);
        titleBarView.setCenterSubTxtColor(R.color.white);
    }

    /***
     * 隐藏
     */
    public void setLeftViewGone() {
        // INVISIBLE rather than GONE, so the left slot still takes up space; only visibility
        // changes.
        titleBarView = findViewById(R.id.titleBarView);
        titleBarView.setLeftVisible(View.INVISIBLE);
    }

    /**
     * 设置title
     *
     * @param centerTxt
     */
    public void setViewTitle(String centerTxt) {
        // Plain title with a white back icon and white centre text.
        titleBarView = findViewById(R.id.titleBarView);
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
     * Right side takes a drawable resource id and listener; only the centre text is recoloured.
     */
    public void setViewTitle(String centerTxt, int rightResid, final View.OnClickListener rightListener) {
        titleBarView = findViewById(R.id.titleBarView);
        titleBarView.setLeftIcon(R.drawable.icon_back_white);
        titleBarView.setLeftVisible(View.VISIBLE);
        titleBarView.setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarView.setCenterTxt(centerTxt);

        titleBarView.setRight1Icon(rightResid, rightListener);
        titleBarView.setCenterTxtColor(R.color.white);
    }


    /**
     * Right-hand text and listener are set, but only the centre text is tinted white; the right
     * text keeps the bar's own colour.
     */
    public void setViewTitle(String centerTxt, String rightTxt, final View.OnClickListener rightListener) {
        titleBarView = findViewById(R.id.titleBarView);
        titleBarView.setLeftIcon(R.drawable.icon_back_white);
        titleBarView.setLeftVisible(View.VISIBLE);
        titleBarView.setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarView.setCenterTxt(centerTxt);
        titleBarView.setRight1Txt(rightTxt, rightListener);
        titleBarView.setCenterTxtColor(R.color.white);
    }

    /**
     * Title, subtitle and right-hand text together.
     */
    public void setViewTitle(String centerTxt, String subTitleTxt, String rightTxt, final View.OnClickListener rightListener) {
        titleBarView = findViewById(R.id.titleBarView);
        titleBarView.setLeftIcon(R.drawable.icon_back_white);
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

        // Title and subtitle turn white; the right text colour is left unchanged.
        titleBarView.setCenterTxtColor(R.color.white);
        titleBarView.setCenterSubTxtColor(R.color.white);
    }
}
