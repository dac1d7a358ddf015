/*
 * Builds banner pages for a banner whose items are Integer values. createView makes a bare image
 * view for each page, and onBind later sets that view's picture from the bound value.
 */
package com.pelvolin.comm.view.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.welnevan.banner.nice.holder.BannerViewHolder;

/**
 * A home banner page: the page's drawable resource, filling the page.
 */
public class CustomViewHolder implements BannerViewHolder<Integer> {

    @Override
    public View createView(Context context) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP keeps the aspect ratio, fills the whole page and crops whatever overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, View view, int position, Integer data) {
        ((ImageView) view).setImageResource(data);
    }
}
