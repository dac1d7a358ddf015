/*
 * Builds an Intent that opens PhotoShowActivity, carrying the photo paths under "extra_photos" and
 * the starting index under "extra_current_item", both set through the setters before the Intent is
 * started.
 */
package com.welnevan.image.selector.intent;

import android.content.Context;
import android.content.Intent;

import com.welnevan.image.selector.PhotoShowActivity;

import java.util.ArrayList;

public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context packageContext) {
        super(packageContext, PhotoShowActivity.class);
    }

    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra("extra_photos", paths);
    }

    public void setCurrentItem(int item) {
        putExtra("extra_current_item", item);
    }
}
