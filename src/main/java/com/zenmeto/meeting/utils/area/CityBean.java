package com.zenmeto.meeting.utils.area;

// A chosen province, city or area, kept in CloseAreaEvent and the "location" preference.
public class CityBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
