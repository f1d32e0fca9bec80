package com.zenmeto.meeting.model;

import java.io.Serializable;

public class CartTagSpecsModel implements Serializable {
    private String val;

    public String getVal() {
        return val;
    }
}
