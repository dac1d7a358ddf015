/*
 * Serializable, so a news item can be passed whole in an intent extra or a bundle. It has getters
 * and setters only, with no logic tying fields together. Which content field a reader should use
 * is decided outside this class from contentType.
 */
package com.pelvolin.snapshot.model;

import java.io.Serializable;

/**
 * A news item: contentType 0 shows an image (contentImg), 1 a web page (contentUrl).
 */
public class NewsEntity implements Serializable {
    private String id;
    /**
     * A primitive int, so an item that is never given a type reads as 0, which is the image case,
     * not as a missing value.
     */
    private int contentType;
    /**
     * Both int image fields read 0 rather than null when unset, so a caller cannot tell "not set"
     * from a real 0.
     */
    private int contentImg;
    private String contentUrl;
    private String title;
    private String content;
    private int img;
    private String shortDesc;
    /**
     * coverUrl is a String that sits beside the int img field. No rule here chooses between them.
     */
    private String coverUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getContentImg() {
        return contentImg;
    }

    public void setContentImg(int contentImg) {
        this.contentImg = contentImg;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
