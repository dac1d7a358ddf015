/*
 * Carries the username, phone and password of a new account as plain text fields.
 */
package com.pelvolin.comm.model;

/**
 * A new user as the register call sends it.
 */
public class UserVo {
    /**
     * The field names are all lowercase, unlike userName and userPhone in UserEntity, and the
     * getters follow them, as in getUserphone.
     */
    private String username;
    private String userphone;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
