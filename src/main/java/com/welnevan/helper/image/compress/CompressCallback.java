package com.welnevan.helper.image.compress;

/**
 * Result of ImageCompress.execute, on the main thread: the path of the compressed copy (a
 * String), or null when it failed.
 */
public interface CompressCallback {

    void compressed(Object resultPath);
}
