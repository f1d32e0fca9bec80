/*
 * Pairs an order with its shipment details. toString nests both objects' own toString output, so
 * State appears there as the raw number rather than the label from getState.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

/**
 * @Description:物流数据
 */
public class ExpressModel implements Serializable {

    private OrderModel order;
    private ExpressDetailModel express;

    public OrderModel getOrder() {
        return order;
    }

    public void setOrder(OrderModel order) {
        this.order = order;
    }

    public ExpressDetailModel getExpress() {
        return express;
    }

    public void setExpress(ExpressDetailModel express) {
        this.express = express;
    }

    @Override
    public String toString() {
        return "ExpressModel{" +
                "order=" + order +
                ", express=" + express +
                '}';
    }
}
