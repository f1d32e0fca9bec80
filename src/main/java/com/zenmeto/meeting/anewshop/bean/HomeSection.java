/*
 * Is either a section header, built with its title and typeId, or a goods entry wrapping one
 * GoodsModel; goods entries keep typeId 0, and typeName stays null until setTypeName is called.
 */
package com.zenmeto.meeting.anewshop.bean;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.entity.SectionEntity;
import com.zenmeto.meeting.model.GoodsModel;

public class HomeSection extends SectionEntity<GoodsModel> {
    private int typeId;
    private String typeName;

    public HomeSection(boolean isHeader, String header, int typeId) {
        super(isHeader, header);
        this.typeId = typeId;
    }

    public HomeSection(GoodsModel goodsModel) {
        super(goodsModel);
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
