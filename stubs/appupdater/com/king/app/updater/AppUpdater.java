/*
 * Stand-in for AppUpdater (com.king.app.updater), written for this project.
 * Does: start() downloads the URL on a background thread with java.net.URL into the app's external
 * files dir (Download), or its cache dir when there is none, and logs where the file went.
 * Does not: notifications, progress, checksum, installing the APK.
 */
package com.king.app.updater;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppUpdater {
    private static final String TAG = "AppUpdater";

    private final Context context;
    private final String url;

    public AppUpdater(Context context, String url) {
        this.context = context.getApplicationContext();
        this.url = url;
    }

    public void start() {
        new Thread(this::download, "app-updater").start();
    }

    private void download() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = context.getPackageName() + ".apk";
        }
        File file = new File(dir, name);
        try {
            dir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            try {
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code);
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    long bytes = in.transferTo(out);
                    Log.i(TAG, "downloaded " + url + " (" + bytes + " bytes) to " + file.getAbsolutePath());
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            file.delete();
            Log.w(TAG, "download of " + url + " failed: " + e);
        }
    }

    public static class Builder {
        private String url;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** The callers spell it this way. */
        public Builder serUrl(String url) {
            return setUrl(url);
        }

        public AppUpdater build(Context context) {
            return new AppUpdater(context, url);
        }
    }
}
