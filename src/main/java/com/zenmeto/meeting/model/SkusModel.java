/*
 * One entry with name, price and stock kept as strings plus a list of photo URLs, all read-only.
 * Price and stock need parsing before any arithmetic.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;
import java.util.List;

public class SkusModel implements Serializable {
    private String name;
    private String price;
    private String stock;
    private List<String> photo;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getStock() {
        return stock;
    }

    public List<String> getPhoto() {
        return photo;
    }
}
