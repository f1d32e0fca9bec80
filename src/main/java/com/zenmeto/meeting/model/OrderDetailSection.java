/*
 * Specializes SectionEntity for OrderGoodsModel. One constructor builds header entries and the
 * other builds goods entries, and both pass their arguments straight to the superclass.
 */
package com.zenmeto.meeting.model;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.entity.SectionEntity;

import java.io.Serializable;

public class OrderDetailSection extends SectionEntity<OrderGoodsModel> implements Serializable {
    public OrderDetailSection(boolean isHeader, String headerIcon, String header) {
        super(isHeader, headerIcon, header);
    }

    public OrderDetailSection(OrderGoodsModel orderModel) {
        super(orderModel);
    }
}
