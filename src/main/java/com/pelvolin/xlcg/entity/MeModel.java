/*
 * Holds a title with either an int icon value or a content string, depending on which constructor
 * is used.
 */
package com.pelvolin.xlcg.entity;

import java.io.Serializable;

/**
 * @Description:    "我" 的数据规范
 */
public class MeModel implements Serializable {

    private String mTitle;
    private int mIconUrl;
    private String mContent;

    /**
     * Leaves mContent null.
     */
    public MeModel(String title, int iconUrl) {
        mTitle = title;
        mIconUrl = iconUrl;
    }

    /**
     * Leaves mIconUrl at 0, the int default, as the title-only constructor also does.
     */
    public MeModel(String title, String content) {
        mTitle = title;
        mContent = content;
    }


    public MeModel(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(int iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }
}
