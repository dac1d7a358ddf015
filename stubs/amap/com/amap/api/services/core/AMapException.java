/*
 * Stand-in for AMap's AMapException (com.amap.api.services.core), written for this project.
 * CODE_AMAP_SUCCESS is the result code the stand-in's searches report.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
