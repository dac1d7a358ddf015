package com.welnevan.image.selector.intent;

import android.content.Context;
import android.content.Intent;

import com.welnevan.image.selector.PhotoPickerActivity;
import com.welnevan.image.selector.SelectModel;

/**
 * Starts PhotoPickerActivity; the chosen paths come back as the String ArrayList extra
 * "select_result".
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    public void setSelectModel(SelectModel model) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_MODEL, model.name());
    }

    /**
     * @param packageName the app's package; its FileProvider ("packageName.fileProvider") hands
     *                    the camera the file to write
     */
    public void setShowCamera(boolean showCamera, String packageName) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
        putExtra(PhotoPickerActivity.EXTRA_PACKAGE, packageName);
    }
}
