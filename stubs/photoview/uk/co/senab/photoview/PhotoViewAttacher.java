/*
 * Stand-in for PhotoView's PhotoViewAttacher (uk.co.senab.photoview), written for this project.
 * Here it only carries the tap listener type that PhotoView reports to; there is no zooming.
 */
package uk.co.senab.photoview;

import android.view.View;

public final class PhotoViewAttacher {
    private PhotoViewAttacher() {
    }

    public interface OnPhotoTapListener {
        /** x and y are the tap's place on the shown image, as fractions of its width and height. */
        void onPhotoTap(View view, float x, float y);
    }
}
