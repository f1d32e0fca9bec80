/*
 * Holds one address record: contact name and mobile, province, city, district and detail text,
 * plus an int is_default flag. Every field except addr_id has a setter. addr_id can only be filled
 * by reflection, such as a deserializer.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

public class AddressModel implements Serializable {
    /**
     * Has no setter and no constructor sets it, so it stays 0 unless it is filled reflectively.
     */
    private int addr_id;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String detail;
    /**
     * Stored and returned exactly as given; no values are checked.
     */
    private int is_default;

    public int getAddr_id() {
        return addr_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }
}
