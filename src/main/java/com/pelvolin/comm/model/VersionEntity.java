/*
 * Describes the newest version through a numeric code, its update notes and its download address.
 */
package com.pelvolin.comm.model;

/**
 * The newest app version the server offers.
 */
public class VersionEntity {
    /**
     * An int, so it can be compared numerically with another version code; for example, 12 against
     * 11 marks this one as newer. It is 0 on a new object.
     */
    private int versionCode;
    private String versionUpdateInfo;
    private String versionUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionUpdateInfo() {
        return versionUpdateInfo;
    }

    public void setVersionUpdateInfo(String versionUpdateInfo) {
        this.versionUpdateInfo = versionUpdateInfo;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }
}
