/*
 * Holds the signed-in user's identity, phone numbers and department as eight text fields with
 * plain getters and setters; nothing is checked or derived.
 */
package com.pelvolin.comm.model;

/**
 * Signed-in user as the login call returns it.
 */
public class UserEntity {
    /**
     * The id is text, so it fits the String userId parameter of SecretUtil.getOptToken. That
     * method treats a null id as empty text.
     */
    private String id;
    private String mobilePhone;
    private String userName;
    private String realName;
    /**
     * This is a separate field from mobilePhone, and setting one never changes the other.
     */
    private String userPhone;
    private String departId;
    /**
     * departId and departName are independent fields; nothing here keeps them matching.
     */
    private String departName;
    private String orgCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
