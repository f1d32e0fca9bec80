/*
 * Carries a picked province, city and area as three CityBean values. Each starts null and is set
 * on its own, so a receiver may find only some of them filled.
 */
package com.zenmeto.meeting.event;

import com.zenmeto.meeting.utils.area.CityBean;

public class CloseAreaEvent {
    private CityBean provinceBean;
    private CityBean cityBean;
    private CityBean areaBean;

    public CityBean getProvinceBean() {
        return provinceBean;
    }

    public CityBean getCityBean() {
        return cityBean;
    }

    public CityBean getAreaBean() {
        return areaBean;
    }

    public void setProvinceBean(CityBean provinceBean) {
        this.provinceBean = provinceBean;
    }

    public void setCityBean(CityBean cityBean) {
        this.cityBean = cityBean;
    }

    public void setAreaBean(CityBean areaBean) {
        this.areaBean = areaBean;
    }
}
