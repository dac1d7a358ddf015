/*
 * Turns an image file into a smaller JPEG copy off the main thread. execute hands the path to one
 * shared worker thread, where compress first reads only the bounds and then picks a power-of-two
 * sample size. It then decodes, scales the rest of the way down, and writes the new file. Every
 * failure inside compress comes back as a null path. The answer is posted through a main-looper
 * Handler, so the callback may touch views.
 */
package com.welnevan.helper.image.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shrinks a photo for upload: at most MAX_SIDE pixels on its long side (sampled while decoding,
 * then scaled), written as a JPEG of quality 80 next to the original. The work runs on a
 * background thread; the callback gets the new path, or null, on the main thread.
 */
public class ImageCompress {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * One daemon thread serves all calls, so compressions run one after another in submission
     * order, and the thread does not keep the process alive.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "image-compress");
        t.setDaemon(true);
        return t;
    });

    public static void execute(final String path, final CompressCallback callback) {
        // The Handler is bound to the main looper, not to the caller's thread, so the callback
        // lands on the main thread even when execute is called from a background thread.
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            String result;
            try {
                result = compress(path);
            } catch (RuntimeException e) {
                result = null;
            }
            final String compressed = result;
            main.post(() -> callback.compressed(compressed));
        });
    }

    private static String compress(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode fills outWidth and outHeight without allocating pixels; an unreadable
        // file leaves them non-positive, which the check below turns into null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while the halved side still reaches MAX_SIDE. For example, 4000 gives
        // sample 2 (2000 decoded), and 2000 keeps sample 1, so the exact scaling below finishes
        // the job.
        while (longSide / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        // A fresh Options object, so inJustDecodeBounds is false and this decode returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int decodedLong = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (decodedLong > MAX_SIDE) {
            // For example, a decoded 2000x1500 gives scale 0.64, which produces 1280x960.
            float scale = (float) MAX_SIDE / decodedLong;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap may hand back the same object; recycling it then would destroy
            // the result.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File source = new File(path);
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name like ".hidden" whole, while "IMG_1.png" becomes "IMG_1".
        String base = dot > 0 ? name.substring(0, dot) : name;
        // The millisecond suffix keeps repeated compressions of one file from overwriting each
        // other; the extension is always .jpg because the output is JPEG.
        File target = new File(source.getParentFile(), base + "_c" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                // Removes the partial file so a failed write leaves nothing behind.
                target.delete();
                return null;
            }
        } catch (Exception e) {
            target.delete();
            return null;
        } finally {
            // Runs after the stream is closed on every exit of the try, including the early null
            // returns.
            bitmap.recycle();
        }
        return target.getPath();
    }
}
