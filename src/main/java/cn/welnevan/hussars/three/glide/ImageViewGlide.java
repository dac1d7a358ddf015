package cn.welnevan.hussars.three.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shortcuts for loading images into views with Glide.
 */
public class ImageViewGlide {

    /**
     * Loads the url (or path) into the view, showing the placeholder while it loads and when it
     * fails.
     */
    public static void show(Context context, String url, ImageView imageView, int placeholderRes) {
        Glide.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(imageView);
    }
}
