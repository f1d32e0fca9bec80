/*
 * Stores one int amount, rmb, with a checked flag, using the isChecked/setChecked naming for the
 * boolean.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

public class MoneyModel implements Serializable {

    int rmb;
    /**
     * The false initializer is always overwritten, because the only constructor assigns isChecked
     * from its argument.
     */
    boolean isChecked = false;

    public MoneyModel(int rmb, boolean isChecked) {
        this.rmb = rmb;
        this.isChecked = isChecked;
    }

    public int getRmb() {
        return rmb;
    }

    public void setRmb(int rmb) {
        this.rmb = rmb;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String toString() {
        return "MoneyModel{" +
                "rmb=" + rmb +
                ", isChecked=" + isChecked +
                '}';
    }
}
