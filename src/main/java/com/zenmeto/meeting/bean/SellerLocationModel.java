package com.zenmeto.meeting.bean;

public class SellerLocationModel {
    private String shop_name;
    private String photo;
    private String addr;
    private String tel;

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
}
