/*
 * Holds three levels of AreaModel lists, each nested one list deeper than the one before: a flat
 * list, a list of lists, and a list of lists of lists.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;
import java.util.List;

public class PCAModel implements Serializable {

    private List<AreaModel> provinces;
    private List<List<AreaModel>> cities;
    /**
     * Nothing checks that sizes line up across the three lists. For example,
     * districts.get(0).get(1) yields a List<AreaModel> only if those indexes exist; otherwise it
     * throws IndexOutOfBoundsException.
     */
    private List<List<List<AreaModel>>> districts;

    public List<AreaModel> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<AreaModel> provinces) {
        this.provinces = provinces;
    }

    public List<List<AreaModel>> getCities() {
        return cities;
    }

    public void setCities(List<List<AreaModel>> cities) {
        this.cities = cities;
    }

    public List<List<List<AreaModel>>> getDistricts() {
        return districts;
    }

    public void setDistricts(List<List<List<AreaModel>>> districts) {
        this.districts = districts;
    }

    @Override
    public String toString() {
        return "PCAModel{" +
                "provinces=" + provinces +
                ", cities=" + cities +
                ", districts=" + districts +
                '}';
    }
}
