/*
 * Stand-in for Glide's RequestManager (com.bumptech.glide), written for this project.
 * Does: starts a RequestBuilder for a String (path or URL), Uri, File or drawable resource id;
 * clear(view) drops the view's pending request, so its late image no longer lands there.
 * Does not: pause or resume requests with a lifecycle.
 */
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import java.io.File;

public class RequestManager {
    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(String model) {
        return new RequestBuilder(context, model);
    }

    public RequestBuilder load(Uri model) {
        return new RequestBuilder(context, model);
    }

    public RequestBuilder load(File model) {
        return new RequestBuilder(context, model);
    }

    public RequestBuilder load(Integer resourceId) {
        return new RequestBuilder(context, resourceId);
    }

    public void clear(View view) {
        Glide.CURRENT.remove(view);
    }
}
