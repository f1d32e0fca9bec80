/*
 * Serializable bank card record with id, bank, account, sub_branch, cardholder and mobile, each a
 * plain string with a getter and a setter.
 */
package com.zenmeto.meeting.bean.bankcard;

import java.io.Serializable;

public class CardInfoModel implements Serializable {
    private String id;
    private String bank;
    private String account;
    private String sub_branch;
    private String cardholder;
    private String mobile;

    public String getId() {
        return id;
    }

    /**
     * Unlike most records in this package, even the id has a setter.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getAccount() {
        return account;
    }

    /**
     * Stores the account string as given, without format checks.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public String getSub_branch() {
        return sub_branch;
    }

    public void setSub_branch(String sub_branch) {
        this.sub_branch = sub_branch;
    }

    public String getCardholder() {
        return cardholder;
    }

    public void setCardholder(String cardholder) {
        this.cardholder = cardholder;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Mobile is also stored unchecked, including null or empty values.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
