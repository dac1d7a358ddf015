/*
 * Describes one cash-out record, which is the item type of BizApi's paged drawn and undrawn lists.
 * Every field is a String with a plain getter and setter, so amounts and times are kept as text
 * and never parsed here.
 */
package com.pelvolin.snapshot.model;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the JVM derives one from the class shape.
 * Changing the fields changes that value and breaks reading back instances serialized earlier.
 */
public class CashInfoEntity implements Serializable {

    private String grantTime;
    private String acount;
    private String caseNum;
    /**
     * Text, not a number: any sum or comparison must parse it first and handle null or malformed
     * values.
     */
    private String money;
    private String caseId;
    private String withdrawalState;
    private String caseDesc;
    private String caseType;

    public String getGrantTime() {
        return grantTime;
    }

    public void setGrantTime(String grantTime) {
        this.grantTime = grantTime;
    }

    public String getAcount() {
        return acount;
    }

    public void setAcount(String acount) {
        this.acount = acount;
    }

    public String getCaseNum() {
        return caseNum;
    }

    public void setCaseNum(String caseNum) {
        this.caseNum = caseNum;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getWithdrawalState() {
        return withdrawalState;
    }

    public void setWithdrawalState(String withdrawalState) {
        this.withdrawalState = withdrawalState;
    }

    public String getCaseDesc() {
        return caseDesc;
    }

    public void setCaseDesc(String caseDesc) {
        this.caseDesc = caseDesc;
    }

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }
}
