/*
 * Read-only name and value pair. It is Serializable, which lets it sit inside OrderGoodsModel's
 * spec list.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

public class CartTagSpecsModel implements Serializable {
    private String name;
    private String val;

    public String getName() {
        return name;
    }

    public String getVal() {
        return val;
    }
}
