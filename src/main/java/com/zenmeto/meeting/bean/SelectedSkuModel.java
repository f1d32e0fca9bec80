/*
 * Serializable, read-only option with a name and an int price that defaults to 0 when unset.
 */
package com.zenmeto.meeting.bean;

import java.io.Serializable;

public class SelectedSkuModel implements Serializable {
    private String name;
    private int price;

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }
}
