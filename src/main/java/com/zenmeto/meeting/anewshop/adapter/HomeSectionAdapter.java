/*
 * Renders a flat list of HomeSection entries: header entries go to convertHead with
 * sectionHeadResId, goods entries to convert with layoutResId. Header rows show the section name
 * and a clickable "more" view; goods rows show one product, with its price in fen divided by 100,
 * so 1999 shows as ¥19.99 and 1000 as ¥10.0.
 */
package com.zenmeto.meeting.anewshop.adapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseSectionQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.anewshop.bean.HomeSection;
import com.zenmeto.meeting.model.GoodsModel;

import java.util.List;

/**
 * 商城首页：分类标题（带“更多”）与其下的商品
 */
public class HomeSectionAdapter extends BaseSectionQuickAdapter<HomeSection, BaseViewHolder> {

    public HomeSectionAdapter(int layoutResId, int sectionHeadResId, List<HomeSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder holder, HomeSection item) {
        holder.setText(R.id.header_title, item.header);
        // Registering the child click lets the adapter's child-click listener tell a tap on
        // header_more apart from a tap on the row.
        holder.addOnClickListener(R.id.header_more);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeSection item) {
        GoodsModel gm = item.t;
        // Only the first photo is shown; a null or empty list leaves the icon unset.
        if (gm.getPhoto() != null && gm.getPhoto().size() > 0) {
            holder.setImageWithImageLoader(R.id.goods_recom_icon, gm.getPhoto().get(0));
        }
        holder.setText(R.id.goods_recom_intro, gm.getTitle());
        // 价格单位为分
        holder.setText(R.id.goods_recom_price, "¥" + gm.getPrice() * 1.0 / 100);
    }
}
