/*
 * Holds a bank card record with bank, account, sub-branch, cardholder and mobile as read-only
 * strings. Only bind has a setter, so it is the only value that can be changed locally.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

public class BankCardModel implements Serializable {
    private String id;
    private String bank;
    private String account;
    private String sub_branch;
    private String cardholder;
    private String mobile;
    /**
     * Defaults to false until it is set or filled.
     */
    private boolean bind;

    public String getId() {
        return id;
    }

    public String getBank() {
        return bank;
    }

    public String getAccount() {
        return account;
    }

    public String getSub_branch() {
        return sub_branch;
    }

    public String getCardholder() {
        return cardholder;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }
}
