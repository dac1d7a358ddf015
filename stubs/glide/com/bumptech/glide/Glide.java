/*
 * Stand-in for Glide (com.bumptech.glide), written for this project.
 * Does: hands out a RequestManager for a Context; keeps a small in-memory bitmap
 * cache and remembers which request each ImageView shows, so a recycled row keeps only its latest
 * image. Does not: disk cache, animated images, transformations, lifecycle-bound request pausing.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Glide {

    /** Decoded bitmaps by model and target size, about 8 MB. */
    static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /** Network fetches run here; results are set on the main thread. */
    static final ExecutorService FETCH = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "glide-fetch");
        t.setDaemon(true);
        return t;
    });

    /** The latest request of each view (main thread only). */
    static final Map<ImageView, RequestBuilder> CURRENT = new WeakHashMap<>();

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
