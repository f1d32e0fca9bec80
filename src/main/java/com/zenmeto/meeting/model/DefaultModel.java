/*
 * Immutable holder of a name, a picture, an int price and a string stock, all set once through the
 * constructor.
 */
package com.zenmeto.meeting.model;

public class DefaultModel {
    private String name;
    private String pic;
    /**
     * Price is an int but stock is a String, so numeric checks on stock need parsing first.
     */
    private int price;
    private String stock;

    public DefaultModel(String name, String pic, int price, String stock) {
        this.name = name;
        this.pic = pic;
        this.price = price;
        this.stock = stock;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int getPrice() {
        return price;
    }

    public String getStock() {
        return stock;
    }
}
