/*
 * One line of an order: goods id, int price and quantity, comment count, title, photo URLs, and
 * the chosen SKU and specs, all read-only. Because it is Serializable, serializing it also
 * serializes the photo and spec lists and the SelectedSkuModel, so each of those must be
 * serializable as well.
 */
package com.zenmeto.meeting.model;

import com.zenmeto.meeting.bean.SelectedSkuModel;

import java.io.Serializable;
import java.util.List;

public class OrderGoodsModel implements Serializable {
    private int goods_id;
    private int price;
    private int quantity;
    private int comments_count;
    private String title;
    private List<String> photo;
    private SelectedSkuModel selectedSku;
    private List<CartTagSpecsModel> selectedSpecs;

    public int getGoods_id() {
        return goods_id;
    }

    public int getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getComments_count() {
        return comments_count;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getPhoto() {
        return photo;
    }

    public SelectedSkuModel getSelectedSku() {
        return selectedSku;
    }

    public List<CartTagSpecsModel> getSelectedSpecs() {
        return selectedSpecs;
    }
}
