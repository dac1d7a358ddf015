/*
 * Holds a card number and its phone number as text, through plain getters and setters.
 */
package com.pelvolin.comm.model;

/**
 * A bank card bound to the user.
 */
public class BankEntity {
    /**
     * Kept as a String, so leading zeros and long digit runs survive without any numeric overflow.
     */
    private String bankCard;
    private String bankPhone;

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankPhone() {
        return bankPhone;
    }

    public void setBankPhone(String bankPhone) {
        this.bankPhone = bankPhone;
    }
}
