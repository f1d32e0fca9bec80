package com.zenmeto.meeting.components.im;

import java.io.Serializable;

/**
 * Read-only gift entry: id, name, icon reference and price. Serializable so gift lists can be put
 * into Bundles such as fragment arguments.
 */
public class PresentModel implements Serializable {
    private int id;
    private String name;
    private String icon;
    private int price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getPrice() {
        return price;
    }
}
