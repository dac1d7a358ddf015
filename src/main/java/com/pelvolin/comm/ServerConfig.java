/*
 * Builds server addresses from one host-and-port constant and the per-request header map from the
 * cached login user.
 */
package com.pelvolin.comm;

import com.welnevan.android.utils.XUtils;
import com.pelvolin.comm.model.UserEntity;
import com.pelvolin.comm.model.cache.LocalCache;

import java.util.HashMap;

public class ServerConfig {
    public static final String SERVER_IP = "server.example:5443";

    public static final String SERVER_URL = "https://" + SERVER_IP + "/rest/";


    /**
     * @return 文件地址
     * @description 获取文件地址
     */
    public static String getFileUrl(String url) {
        return "https://" + SERVER_IP + "/" + url;
    }

    /**
     * @return 未登录时为null
     * @description 头部编号
     */
    public static HashMap<String, String> getHeader() {
        HashMap<String, String> map = new HashMap<>();
        UserEntity userEntity = LocalCache.getLoginUser();
        // No cached user, or a cached value that fails to parse, gives null instead of an empty
        // map.
        if (userEntity == null) {
            return null;
        }
        map.put("userId", XUtils.string().getNotNullValue(userEntity.getId()));
        return map;
    }
}
