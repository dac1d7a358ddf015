package com.welnevan.android.utils.inters;

/**
 * A click on a row or one of its parts; flag tells which part.
 */
public interface OnSuperListener<T> {
    void onClick(int position, T item, String flag);
}
