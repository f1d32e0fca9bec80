package com.zenmeto.meeting.bean;

import java.io.Serializable;

public class SelectedSkuModel implements Serializable {
    private String name;
    private String price;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
