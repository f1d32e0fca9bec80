/*
 * Serializable order line of a goods id and a quantity, with an optional price, sku string and
 * double sku_price. The four constructors each take a longer prefix of those values, and any value
 * not passed keeps its default of 0, null or 0.0.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

public class TempOrderModel implements Serializable {
    private int goods_id;
    private int quantity;
    /**
     * price is an int while sku_price is a double, so the two price fields cannot hold the same
     * fractional values.
     */
    private int price;
    private String sku;
    private double sku_price;

    /**
     * Leaves price at 0, sku null and sku_price 0.0. Callers that need those values set them later
     * or use a longer constructor.
     */
    public TempOrderModel(int goods_id, int quantity) {
        this.goods_id = goods_id;
        this.quantity = quantity;
    }

    public TempOrderModel(int goods_id, int quantity, int price) {
        this.goods_id = goods_id;
        this.quantity = quantity;
        this.price = price;
    }

    public TempOrderModel(int goods_id, int quantity, int price, String sku) {
        this.goods_id = goods_id;
        this.quantity = quantity;
        this.price = price;
        this.sku = sku;
    }

    /**
     * The only constructor that sets every field.
     */
    public TempOrderModel(int goods_id, int quantity, int price, String sku, double sku_price) {
        this.goods_id = goods_id;
        this.quantity = quantity;
        this.price = price;
        this.sku = sku;
        this.sku_price = sku_price;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public double getSku_price() {
        return sku_price;
    }

    public void setSku_price(double sku_price) {
        this.sku_price = sku_price;
    }

    /**
     * Prints goods_id, quantity and price only, so sku and sku_price do not appear in the output.
     */
    @Override
    public String toString() {
        return "TempOrderModel{" +
                "goods_id=" + goods_id +
                ", quantity=" + quantity +
                ", price=" + price +
                '}';
    }
}
