package com.pelvolin.comm.plugins.webRtc.entity;

/**
 * One online user of the rtc server's list. devType "pc" is the back office, which may not be
 * called from the app.
 */
public class RtcUser {

    private String userId;
    private String userName;
    private String deptName;
    private String userAvatar;
    private String devType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }
}
