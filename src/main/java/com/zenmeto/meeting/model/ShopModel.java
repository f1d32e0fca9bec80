/*
 * Read-only shop record with a name, photo, phone, address and an int express_fee. Because the fee
 * is an int, fractional amounts cannot be held.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

public class ShopModel implements Serializable {
    private String shop_name;
    private String photo;
    private String tel;
    private String addr;
    private int express_fee;

    public String getShop_name() {
        return shop_name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTel() {
        return tel;
    }

    public String getAddr() {
        return addr;
    }

    public int getExpress_fee() {
        return express_fee;
    }
}
