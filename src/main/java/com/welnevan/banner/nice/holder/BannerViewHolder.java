package com.welnevan.banner.nice.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills the view of one banner page.
 */
public interface BannerViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, View view, int position, T data);
}
