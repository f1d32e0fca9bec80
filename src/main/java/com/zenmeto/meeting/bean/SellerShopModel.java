/*
 * Mirrors a shop response: one ShopBean with name, address, phone and photo, and a list of
 * GoodsBean items, each with a title, mall price, sold count and a list of photo strings. Price
 * and sold count are text, and either list can be null rather than empty when unset.
 */
package com.zenmeto.meeting.bean;

import java.util.List;

public class SellerShopModel {
    private ShopBean shop;
    private List<GoodsBean> goods;

    public ShopBean getShop() {
        return shop;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public static class ShopBean {
        private String shop_name;
        private String addr;
        private String tel;
        private String photo;

        public String getShop_name() {
            return shop_name;
        }

        public String getAddr() {
            return addr;
        }

        public String getTel() {
            return tel;
        }

        public String getPhoto() {
            return photo;
        }
    }

    public static class GoodsBean {
        private String title;
        private String mall_price;
        private String sold_num;
        /**
         * Unlike ShopBean's single photo string, each goods item carries a list of photos.
         */
        private List<String> photo;

        public String getTitle() {
            return title;
        }

        public String getMall_price() {
            return mall_price;
        }

        public String getSold_num() {
            return sold_num;
        }

        public List<String> getPhoto() {
            return photo;
        }
    }
}
