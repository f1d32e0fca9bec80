/*
 * Read-only item with a title, an int price that defaults to 0, and a photo list that stays null
 * when unset.
 */
package com.zenmeto.meeting.bean;

import java.util.List;

public class ShopTui {
    private String title;
    private int price;
    private List<String> photo;

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }

    public List<String> getPhoto() {
        return photo;
    }
}
