/*
 * Read-only real-name record holding a real name, ID number and three photo fields, a license code
 * and picture, a name, address, coordinates and shop logo, and an audit value with its reason and
 * creation time. Every field is a string, so lat and lng need parsing before numeric use, and
 * audit must be compared as text.
 */
package com.zenmeto.meeting.bean;

public class RealNameModel {
    private String realname;
    private String id_no;
    private String face_pic;
    private String real_pic;
    private String unface_pic;
    private String license_coding;
    private String license_pic;
    private String name;
    private String address;
    private String lat;
    /**
     * Longitude here is named lng, unlike the longX used in PhotographPointModel.
     */
    private String lng;
    private String shop_logo;
    private String audit;
    private String reason;
    private String create_time;

    public String getRealname() {
        return realname;
    }

    public String getId_no() {
        return id_no;
    }

    public String getFace_pic() {
        return face_pic;
    }

    public String getReal_pic() {
        return real_pic;
    }

    public String getUnface_pic() {
        return unface_pic;
    }

    public String getLicense_coding() {
        return license_coding;
    }

    public String getLicense_pic() {
        return license_pic;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public String getAudit() {
        return audit;
    }

    public String getReason() {
        return reason;
    }

    public String getCreate_time() {
        return create_time;
    }
}
