/*
 * Builds a title bar in code as a RelativeLayout with three regions: a left block of icon and
 * word, a centre column of title and subtitle, and a right slot where an icon view and a text view
 * overlap. Sizes come from dp(), so the 48 dp bar is 144 px at density 3. The setters only change
 * text, images, colours, visibility and listeners of these fixed children. The right setters each
 * hide the other right view, so only the one set last shows. The word on the left appears only
 * once setLeftIcon is called.
 */
package com.welnevan.android.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Page title bar: a back icon with the word 返回 (one tap target) on the left, title and optional
 * subtitle in the centre, and one icon or one text on the right. Colour arguments are colour resource ids.
 */
public class TitleBarView extends RelativeLayout {

    private final LinearLayout left;
    private final ImageView leftIv;
    private final TextView leftTv;
    private final TextView centerTv;
    private final TextView centerSubTv;
    private final ImageView right1Iv;
    private final TextView right1Tv;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same 48 dp value sizes the left block and both right views, so their tap areas fill
        // the bar's full height.
        int barHeight = dp(48);
        setMinimumHeight(barHeight);
        // A background of its own, so a page can fade the bar through getBackground().setAlpha.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        leftIv = new ImageView(context);
        leftIv.setScaleType(ImageView.ScaleType.CENTER);
        // A fixed 36 dp wide, full-height cell; ScaleType.CENTER draws the image at its own size,
        // without scaling.
        left.addView(leftIv, new LinearLayout.LayoutParams(dp(36), barHeight));
        // The icon's art is a plain placeholder disc: the word, in the title's colour, shows with it.
        leftTv = text(context, 15);
        leftTv.setText("返回");
        // Hidden until setLeftIcon shows it along with the icon.
        leftTv.setVisibility(GONE);
        leftTv.setPadding(0, 0, dp(12), 0);
        left.addView(leftTv);
        LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        leftLp.addRule(CENTER_VERTICAL);
        leftLp.addRule(ALIGN_PARENT_LEFT);
        addView(left, leftLp);

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER);
        centerTv = text(context, 18);
        centerSubTv = text(context, 12);
        centerSubTv.setVisibility(GONE);
        center.addView(centerTv);
        center.addView(centerSubTv);
        LayoutParams centerLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar's width, whatever the widths of the left and right views.
        centerLp.addRule(CENTER_IN_PARENT);
        addView(center, centerLp);

        right1Iv = new ImageView(context);
        right1Iv.setScaleType(ImageView.ScaleType.CENTER);
        right1Iv.setVisibility(GONE);
        LayoutParams rightIconLp = new LayoutParams(barHeight, barHeight);
        rightIconLp.addRule(CENTER_VERTICAL);
        rightIconLp.addRule(ALIGN_PARENT_RIGHT);
        addView(right1Iv, rightIconLp);

        right1Tv = text(context, 15);
        right1Tv.setPadding(dp(12), 0, dp(12), 0);
        right1Tv.setVisibility(GONE);
        // Same edge and centring rules as the right icon, so the two share one spot.
        LayoutParams rightTxtLp = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        rightTxtLp.addRule(CENTER_VERTICAL);
        rightTxtLp.addRule(ALIGN_PARENT_RIGHT);
        addView(right1Tv, rightTxtLp);
    }

    public void setLeftIcon(int res) {
        leftIv.setImageResource(res);
        // Any icon also reveals the word; only setLeftVisible can hide it again, and that hides
        // the whole left block.
        leftTv.setVisibility(VISIBLE);
    }

    public void setLeftVisible(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE and applies it to the icon and the word together.
        left.setVisibility(visibility);
    }

    public void setLeftViewClickListener(View.OnClickListener listener) {
        // Set on the block, so a tap on either the icon or the word fires it.
        left.setOnClickListener(listener);
    }

    public void setCenterTxt(String txt) {
        centerTv.setText(txt);
    }

    /** An empty subtitle hides the subtitle line. */
    public void setCenterSubTxt(String txt) {
        centerSubTv.setText(txt);
        centerSubTv.setVisibility(txt == null || txt.isEmpty() ? GONE : VISIBLE);
    }

    public void setCenterTxtColor(int colorRes) {
        // The argument is resolved as a colour resource id, so a raw ARGB value would throw
        // Resources.NotFoundException; Context.getColor needs API 23.
        centerTv.setTextColor(getContext().getColor(colorRes));
        // The back word takes the title colour so the two always match.
        leftTv.setTextColor(getContext().getColor(colorRes));
    }

    public void setCenterSubTxtColor(int colorRes) {
        centerSubTv.setTextColor(getContext().getColor(colorRes));
    }

    /** Shows the right icon in place of the right text. */
    public void setRight1Icon(int res) {
        right1Iv.setImageResource(res);
        right1Iv.setVisibility(VISIBLE);
        right1Tv.setVisibility(GONE);
    }

    public void setRight1Icon(int res, View.OnClickListener listener) {
        setRight1Icon(res);
        // The one-argument form keeps whatever listener the icon already had.
        right1Iv.setOnClickListener(listener);
    }

    /** Shows the right text in place of the right icon. */
    public void setRight1Txt(String txt, View.OnClickListener listener) {
        right1Tv.setText(txt);
        right1Tv.setOnClickListener(listener);
        right1Tv.setVisibility(VISIBLE);
        right1Iv.setVisibility(GONE);
    }

    public void setRight1TxtColor(int colorRes) {
        right1Tv.setTextColor(getContext().getColor(colorRes));
    }

    /**
     * Shared factory for every text: black, centred, one line, at the given sp size; callers set
     * other colours afterwards.
     */
    private TextView text(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        return tv;
    }

    private int dp(int value) {
        // Truncates toward zero, e.g. 12 dp at density 1.5 gives 18 px, and 36 dp at 2.625 gives
        // 94 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
