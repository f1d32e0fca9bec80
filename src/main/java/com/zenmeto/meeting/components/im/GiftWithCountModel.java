/*
 * Pairs a PresentModel gift with an int count, with plain getters, setters and a toString showing
 * both; it is Serializable, so it can be saved or passed as one object.
 */
package com.zenmeto.meeting.components.im;

import java.io.Serializable;

public class GiftWithCountModel implements Serializable {
    int count;
    PresentModel gift;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public PresentModel getGift() {
        return gift;
    }

    public void setGift(PresentModel gift) {
        this.gift = gift;
    }

    @Override
    public String toString() {
        return "GiftWithCountModel{" +
                "count=" + count +
                ", gift=" + gift +
                '}';
    }
}
