package com.welnevan.rxretrofit.param;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Multipart parameters for Retrofit's @PartMap.
 */
public class RetrofitParam {

    /**
     * Each file becomes a part named partName, keyed as Retrofit's @PartMap wants it so that the
     * file name travels in the part's Content-Disposition.
     */
    public static Map<String, RequestBody> createFileListParam(String partName, ArrayList<File> files) {
        Map<String, RequestBody> map = new HashMap<>();
        for (File file : files) {
            RequestBody body = RequestBody.create(file, MediaType.parse("application/octet-stream"));
            map.put(partName + "\"; filename=\"" + file.getName(), body);
        }
        return map;
    }
}
