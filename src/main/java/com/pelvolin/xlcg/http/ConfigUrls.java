/*
 * Holds the server base address as one shared constant.
 */
package com.pelvolin.xlcg.http;

public class ConfigUrls {

    // 服务器地址
    public static final String ApiUrl = "https://api.example:5443/rest/";
}
