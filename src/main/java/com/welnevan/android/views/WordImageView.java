package com.welnevan.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * An image button whose art is a plain shape: it writes its content description in white across
 * the middle of its image, and hides the word with itself.
 */
public class WordImageView extends ImageView {

    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wordPaint.setColor(Color.WHITE);
        wordPaint.setTextAlign(Paint.Align.CENTER);
        wordPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word != null) {
            float baseline = (getHeight() - wordPaint.ascent() - wordPaint.descent()) / 2f;
            canvas.drawText(word.toString(), getWidth() / 2f, baseline, wordPaint);
        }
    }
}
