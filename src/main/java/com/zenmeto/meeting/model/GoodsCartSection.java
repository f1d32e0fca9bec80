/*
 * A SectionEntity row over GoodsModel: one constructor builds a header from a flag, an icon and a
 * title, and the other wraps a single GoodsModel item.
 */
package com.zenmeto.meeting.model;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.entity.SectionEntity;

import java.io.Serializable;

public class GoodsCartSection extends SectionEntity<GoodsModel> implements Serializable {
    public GoodsCartSection(boolean isHeader, String headerIcon, String header) {
        super(isHeader, headerIcon, header);
    }

    public GoodsCartSection(GoodsModel goodsModel) {
        super(goodsModel);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
