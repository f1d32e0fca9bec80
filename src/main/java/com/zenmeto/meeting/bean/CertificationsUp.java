/*
 * Mutable holder of twelve string fields: a real name and id_no, three personal picture fields, a
 * license code and picture, and a name, address, coordinates and logo. Each has a plain getter and
 * setter, so values are stored exactly as given and default to null.
 */
package com.zenmeto.meeting.bean;

public class CertificationsUp {
    private String realname;
    private String id_no;
    private String face_pic;
    private String real_pic;
    private String unface_pic;
    private String license_coding;
    private String license_pic;
    private String name;
    private String address;
    /**
     * Coordinates are kept as text, so callers convert lat and lng themselves; nothing here checks
     * their range or format.
     */
    private String lat;
    private String lng;
    private String shop_logo;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getId_no() {
        return id_no;
    }

    /**
     * No trimming or validation happens in this or any other setter, including for the id number.
     */
    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getFace_pic() {
        return face_pic;
    }

    public void setFace_pic(String face_pic) {
        this.face_pic = face_pic;
    }

    public String getReal_pic() {
        return real_pic;
    }

    public void setReal_pic(String real_pic) {
        this.real_pic = real_pic;
    }

    public String getUnface_pic() {
        return unface_pic;
    }

    public void setUnface_pic(String unface_pic) {
        this.unface_pic = unface_pic;
    }

    public String getLicense_coding() {
        return license_coding;
    }

    public void setLicense_coding(String license_coding) {
        this.license_coding = license_coding;
    }

    public String getLicense_pic() {
        return license_pic;
    }

    public void setLicense_pic(String license_pic) {
        this.license_pic = license_pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }
}
