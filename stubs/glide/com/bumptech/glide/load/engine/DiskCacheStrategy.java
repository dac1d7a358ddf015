/*
 * Stand-in for Glide's DiskCacheStrategy (com.bumptech.glide.load.engine), written for this
 * project. The stand-in keeps no disk cache, so the strategies are names only.
 */
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy();
    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
