package com.welnevan.image.selector.bean;

import java.io.Serializable;

/**
 * One picture, video or audio item: a local file (localIs, filePath) or a remote one (url), with
 * its server id and a cover (urlCover or a drawable resource). type is "TYPE_IMAGE",
 * "TYPE_VIDEO" or "TYPE_AUDIO".
 */
public class MediaBean implements Serializable {

    private String id;
    private String filePath;
    private String url;
    private String urlCover;
    private String type;
    private int resCover;
    private boolean localIs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlCover() {
        return urlCover;
    }

    public void setUrlCover(String urlCover) {
        this.urlCover = urlCover;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getResCover() {
        return resCover;
    }

    public void setResCover(int resCover) {
        this.resCover = resCover;
    }

    public boolean isLocalIs() {
        return localIs;
    }

    public void setLocalIs(boolean localIs) {
        this.localIs = localIs;
    }
}
