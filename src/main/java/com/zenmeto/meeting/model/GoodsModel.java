/*
 * Describes one product. It holds server fields such as ids, prices, counts, photos, shop, skus,
 * attrs and specs, and keeps selection state on the same object: isCheck, quantity, selectedSku
 * and selectedSpecs. GoodsCartModel lists these per shop and GoodsCartSection wraps them as rows,
 * so a change to a shared instance shows up in both. Every member is a plain getter or setter with
 * no logic, and with no toString the string form falls back to Object's default of class name and
 * hash.
 */
package com.zenmeto.meeting.model;

import com.zenmeto.meeting.bean.SelectedSkuModel;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:商品数据
 */
public class GoodsModel implements Serializable{

    private int goods_id;
    private int cate_id;
    private String title;
    private String details;
    /**
     * Both prices are ints, so they hold whole units only and cannot carry a fractional price.
     * ecbuy_price is a String and must be parsed before it can be compared with them.
     */
    private int price; //单价(元)
    private int mall_price;//商城价(元)
    private int views; //浏览量
    private int sold_num;
    private int quantity; //所选次数
    private CollectModel collected;
    private SelectedSkuModel selectedSku; //已选规格
    /**
     * A String, so compare it with "1".equals(is_ecbuy), not ==; a null value means the flag was
     * never set.
     */
    private String is_ecbuy;//是否可拼团(1:可以，2:可不以)
    private String monthly_sales_count;  //已售数量
    private String comments_count; //评论数量
    private ShopModel shop;
    /**
     * Java serialization also writes the shop, skus and spec lists, and fails with
     * NotSerializableException if any of their element types is not Serializable.
     */
    private List<SkusModel> skus;
    /**
     * Chosen specs sit both here and in selectedSku. The class does not keep them in step, so code
     * that changes one must update the other.
     */
    private List<CartTagSpecsModel> selectedSpecs;//已选规格
    private List<String> photo;
    /**
     * Same element type as selectedSpecs, which lets a chosen entry from attrs be added to
     * selectedSpecs without conversion.
     */
    private List<CartTagSpecsModel> attrs;
    private List<SelectTagModel> specs;
    /**
     * Defaults to false on a new object; isCheck/setCheck make it the bean property named check.
     */
    private boolean isCheck;
    private String ecbuy_price; //拼团价格
    private int shop_id;
    /**
     * Stored as a String although it is a count, so limits need parsing before any arithmetic with
     * quantity.
     */
    private String totalnum; //多次购买限制次数
    private String ecbuy_total; //总拼团次数


    public String getEcbuy_price() {
        return ecbuy_price;
    }

    public void setEcbuy_price(String ecbuy_price) {
        this.ecbuy_price = ecbuy_price;
    }

    public String getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(String totalnum) {
        this.totalnum = totalnum;
    }

    public String getEcbuy_total() {
        return ecbuy_total;
    }

    public void setEcbuy_total(String ecbuy_total) {
        this.ecbuy_total = ecbuy_total;
    }

    public String getIs_ecbuy() {
        return is_ecbuy;
    }

    public void setIs_ecbuy(String is_ecbuy) {
        this.is_ecbuy = is_ecbuy;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public List<String> getPhoto() {
        return photo;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getMall_price() {
        return mall_price;
    }

    public void setMall_price(int mall_price) {
        this.mall_price = mall_price;
    }

    public int getSold_num() {
        return sold_num;
    }

    public void setSold_num(int sold_num) {
        this.sold_num = sold_num;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getComments_count() {
        return comments_count;
    }

    public void setComments_count(String comments_count) {
        this.comments_count = comments_count;
    }

    public ShopModel getShop() {
        return shop;
    }

    public void setShop(ShopModel shop) {
        this.shop = shop;
    }

    public List<CartTagSpecsModel> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<CartTagSpecsModel> attrs) {
        this.attrs = attrs;
    }

    public List<SelectTagModel> getSpecs() {
        return specs;
    }

    public void setSpecs(List<SelectTagModel> specs) {
        this.specs = specs;
    }

    public List<SkusModel> getSkus() {
        return skus;
    }

    public void setSkus(List<SkusModel> skus) {
        this.skus = skus;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getMonthly_sales_count() {
        return monthly_sales_count;
    }

    public void setMonthly_sales_count(String monthly_sales_count) {
        this.monthly_sales_count = monthly_sales_count;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public CollectModel getCollected() {
        return collected;
    }

    public void setCollected(CollectModel collected) {
        this.collected = collected;
    }

    public List<CartTagSpecsModel> getSelectedSpecs() {
        return selectedSpecs;
    }

    public void setSelectedSpecs(List<CartTagSpecsModel> selectedSpecs) {
        this.selectedSpecs = selectedSpecs;
    }

    public SelectedSkuModel getSelectedSku() {
        return selectedSku;
    }

    public void setSelectedSku(SelectedSkuModel selectedSku) {
        this.selectedSku = selectedSku;
    }
}
