/*
 * Groups one ShopModel with the list of GoodsModel items that belong to it, one shop per instance.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:商品购物车数据
 */
public class GoodsCartModel implements Serializable{

    private ShopModel shop;
    /**
     * The getter returns this same list object, so changing it from outside changes this cart
     * entry.
     */
    private List<GoodsModel> goodslist;

    public ShopModel getShop() {
        return shop;
    }

    public void setShop(ShopModel shop) {
        this.shop = shop;
    }

    public List<GoodsModel> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(List<GoodsModel> goodslist) {
        this.goodslist = goodslist;
    }

    @Override
    public String toString() {
        return "GoodsCartModel{" +
                "shop=" + shop +
                ", goodslist=" + goodslist +
                '}';
    }
}
