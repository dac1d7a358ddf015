/*
 * Stand-in for Glide's RequestBuilder (com.bumptech.glide), written for this project.
 * Does: into(ImageView) shows the placeholder, then the image. A drawable resource id is set at
 * once; a local path, file:// or content:// Uri is read through the ContentResolver or the file
 * system and decoded with BitmapFactory on the calling thread; an http(s) URL is fetched with
 * java.net.URL on a background thread and set on the main thread. Images are downsampled to the
 * override size, else the view's size, else the screen's. A null or empty model or a failed load
 * shows the error drawable when one is set. Does not: transformations, crossfades, GIFs, disk cache.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestBuilder extends BaseRequestOptions<RequestBuilder> {
    private static final String TAG = "Glide";

    private final Context context;
    private final Object model;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public void into(ImageView view) {
        Glide.CURRENT.put(view, this);
        if (model == null || "".equals(model)) {
            failed(view);
            return;
        }
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        int[] size = targetSize(view);
        String key = model + "@" + size[0] + "x" + size[1];
        Bitmap cached = skipMemoryCache ? null : Glide.MEMORY.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        } else {
            view.setImageDrawable(null);
        }

        Uri uri = toUri(model);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Handler main = new Handler(Looper.getMainLooper());
            Glide.FETCH.execute(() -> {
                Bitmap bitmap = load(uri, size, true);
                main.post(() -> deliver(view, key, bitmap));
            });
        } else {
            deliver(view, key, load(uri, size, false));
        }
    }

    /** The decoded image from the network or from this device, or null when it can't be had. */
    private Bitmap load(Uri uri, int[] size, boolean remote) {
        try {
            return decode(remote ? fetch(uri.toString()) : readLocal(uri), size);
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "load failed: " + uri + ": " + e);
            return null;
        }
    }

    private void deliver(ImageView view, String key, Bitmap bitmap) {
        if (Glide.CURRENT.get(view) != this) {
            return; // the view was given another request meanwhile
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (bitmap == null) {
            failed(view);
            return;
        }
        if (!skipMemoryCache) {
            Glide.MEMORY.put(key, bitmap);
        }
        view.setImageBitmap(bitmap);
    }

    private void failed(ImageView view) {
        if (errorId != 0) {
            view.setImageResource(errorId);
        } else if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
    }

    private static Uri toUri(Object model) {
        if (model instanceof Uri) {
            return (Uri) model;
        }
        if (model instanceof File) {
            return Uri.fromFile((File) model);
        }
        String s = model.toString();
        return s.contains(":") ? Uri.parse(s) : Uri.fromFile(new File(s));
    }

    private byte[] readLocal(Uri uri) throws IOException {
        InputStream in = "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath())
                : context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Decodes with the largest power-of-two sampling that keeps the image at least the target size. */
    private static Bitmap decode(byte[] data, int[] size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= size[0] && options.outHeight / (sample * 2) >= size[1]) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private int[] targetSize(ImageView view) {
        if (overrideWidth > 0) {
            return new int[]{overrideWidth, overrideHeight};
        }
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            return new int[]{view.getWidth(), view.getHeight()};
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.width > 0 && params.height > 0) {
            return new int[]{params.width, params.height};
        }
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
