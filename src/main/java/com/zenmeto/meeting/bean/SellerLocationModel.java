/*
 * Read-only shop location with id, name, photo, address, phone, latitude and longitude. The
 * coordinates are kept as strings and must be parsed before any numeric use.
 */
package com.zenmeto.meeting.bean;

public class SellerLocationModel {
    private String shop_id;
    private String shop_name;
    private String photo;
    private String addr;
    private String tel;
    private String lat;
    private String lng;

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getAddr() {
        return addr;
    }

    public String getTel() {
        return tel;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
