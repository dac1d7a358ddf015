/*
 * Stand-in for PhotoView (uk.co.senab.photoview), written for this project.
 * Does: a plain ImageView that reports a click landing on its image to the OnPhotoTapListener,
 * with the place as fractions of the shown image (the last touch point, or the view's centre for
 * a click without touch). Does not: pinch zoom, double-tap zoom, panning, fling.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    private float touchX = -1;
    private float touchY = -1;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        photoTapListener = listener;
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        float x = touchX >= 0 ? touchX : getWidth() / 2f;
        float y = touchY >= 0 ? touchY : getHeight() / 2f;
        touchX = touchY = -1;
        Drawable drawable = getDrawable();
        if (photoTapListener == null || drawable == null
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return handled;
        }
        // Maps the view point back to the drawable and takes its fraction of the image.
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] point = {x - getPaddingLeft(), y - getPaddingTop()};
        inverse.mapPoints(point);
        float fx = point[0] / drawable.getIntrinsicWidth();
        float fy = point[1] / drawable.getIntrinsicHeight();
        if (fx >= 0 && fx <= 1 && fy >= 0 && fy <= 1) {
            photoTapListener.onPhotoTap(this, fx, fy);
            return true;
        }
        return handled;
    }
}
