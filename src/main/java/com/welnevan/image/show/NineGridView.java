/*
 * Lays out adapter cells in a fixed three-column grid. setNineGridAdapter replaces all children at
 * once. onMeasure then gives a single child its own size, limited by the width, and several
 * children equal squares. onLayout places child i at column i % 3 and row i / 3, using the same
 * cellSize and spacing, so measure and layout agree.
 */
package com.welnevan.image.show;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows up to nine cells in rows of three. A single cell keeps the size of its own layout (up to
 * the full width); several cells are square, a third of the width each.
 */
public class NineGridView extends ViewGroup {

    /**
     * Items past the ninth are never inflated.
     */
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    private final int spacing;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels; at density 2.0 this is 8.
        spacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    /** Inflates and binds one cell per item, up to nine. */
    public void setNineGridAdapter(NineGridAdapter<?> adapter) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int count = Math.min(adapter.getCount(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            // Inflating against this view gives the cell proper LayoutParams, while attachToRoot
            // false leaves adding to addView.
            View cell = inflater.inflate(adapter.getItemLayoutRes(i), this, false);
            adapter.onBindItemView(i, cell);
            addView(cell);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = 0;
        if (count == 1) {
            View child = getChildAt(0);
            measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
            height = child.getMeasuredHeight();
        } else if (count > 1) {
            int cell = cellSize(inner);
            int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
            // Ceiling division: 4 cells need 2 rows, so the height is 2 * cell + 1 * spacing.
            int rows = (count + COLUMNS - 1) / COLUMNS;
            height = rows * cell + (rows - 1) * spacing;
        }
        // resolveSize honors the parent's height constraint; with no children only the padding
        // counts.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // Recomputed from the laid-out width so the positions match the squares measured in
        // onMeasure.
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    private int cellSize(int inner) {
        // For example, inner 308 with spacing 8 gives (308 - 16) / 3 = 97; max keeps narrow widths
        // from going negative.
        return Math.max(0, (inner - (COLUMNS - 1) * spacing) / COLUMNS);
    }
}
