package com.pelvolin.snapshot;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelvolin.snapshot";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.35";
  public static final int VERSION_CODE = 49;
}
