/*
 * Describes one order as a mutable bean of sixteen fields with getters and setters and no logic.
 * It nests a list of OrderGoodsModel items, an AddressModel in receive_addr and a ShopModel.
 * Beside these it keeps ints for ids, prices and fees, and Strings for times, numbers and status.
 * Nothing derives one field from another or validates them, so every consistency rule between
 * fields rests with the code that fills them.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;
import java.util.List;

public class OrderModel implements Serializable {

    /**
     * The time fields are kept as raw Strings and never parsed here, so comparing or sorting them
     * needs parsing elsewhere. Unset ones are null.
     */
    private String paid_time;
    private List<OrderGoodsModel> items;
    /**
     * shop_id and shop are separate fields, and setShop does not touch shop_id. The two can
     * therefore disagree unless both are set together.
     */
    private int shop_id;
    private String delivered_time;
    private int is_commented;
    private String received_time;
    /**
     * order_id is an int while order_no is a String. They are independent values, and neither is
     * derived from the other.
     */
    private int order_id;
    private AddressModel receive_addr;
    /**
     * total_price and express_fee are plain ints with no stated unit. The class never adds them,
     * so any total that includes the fee must be computed by the caller.
     */
    private int total_price;
    private int user_id;
    private String create_time;
    private String express_no;
    private String order_no;
    /**
     * Status is a free-form String, and no fixed set of values is checked here, so comparisons
     * must use exact string equality.
     */
    private String status;
    private ShopModel shop;
    private int express_fee;

    public String getPaid_time() {
        return paid_time;
    }

    public void setPaid_time(String paid_time) {
        this.paid_time = paid_time;
    }

    public List<OrderGoodsModel> getItems() {
        return items;
    }

    public void setItems(List<OrderGoodsModel> items) {
        this.items = items;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public String getDelivered_time() {
        return delivered_time;
    }

    public void setDelivered_time(String delivered_time) {
        this.delivered_time = delivered_time;
    }

    public int getIs_commented() {
        return is_commented;
    }

    public void setIs_commented(int is_commented) {
        this.is_commented = is_commented;
    }

    public String getReceived_time() {
        return received_time;
    }

    public void setReceived_time(String received_time) {
        this.received_time = received_time;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public AddressModel getReceive_addr() {
        return receive_addr;
    }

    public void setReceive_addr(AddressModel receive_addr) {
        this.receive_addr = receive_addr;
    }

    public int getTotal_price() {
        return total_price;
    }

    public void setTotal_price(int total_price) {
        this.total_price = total_price;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getExpress_no() {
        return express_no;
    }

    public void setExpress_no(String express_no) {
        this.express_no = express_no;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ShopModel getShop() {
        return shop;
    }

    public void setShop(ShopModel shop) {
        this.shop = shop;
    }

    public int getExpress_fee() {
        return express_fee;
    }

    public void setExpress_fee(int express_fee) {
        this.express_fee = express_fee;
    }

    @Override
    public String toString() {
        return "OrderModel{" +
                "paid_time='" + paid_time + '\'' +
                ", items=" + items +
                ", shop_id=" + shop_id +
                ", delivered_time='" + delivered_time + '\'' +
                ", is_commented=" + is_commented +
                ", received_time='" + received_time + '\'' +
                ", order_id=" + order_id +
                ", receive_addr=" + receive_addr +
                ", total_price=" + total_price +
                ", user_id=" + user_id +
                ", create_time='" + create_time + '\'' +
                ", express_no='" + express_no + '\'' +
                ", order_no='" + order_no + '\'' +
                ", status='" + status + '\'' +
                ", shop=" + shop +
                ", express_fee=" + express_fee +
                '}';
    }
}
