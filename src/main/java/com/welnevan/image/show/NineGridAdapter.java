package com.welnevan.image.show;

import android.view.View;

import java.util.ArrayList;

/**
 * Feeds a NineGridView: how many cells, the layout of each cell and how to bind it.
 */
public abstract class NineGridAdapter<T> {

    public abstract int getCount();

    /** Layout inflated for the cell at this position. */
    public abstract int getItemLayoutRes(int position);

    /** Fills the inflated cell view of this position. */
    public abstract void onBindItemView(int position, View view);

    public abstract T getItem(int position);

    public abstract void setData(ArrayList<T> data);
}
