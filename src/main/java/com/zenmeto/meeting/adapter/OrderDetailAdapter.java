/*
 * Renders an order's details in sections. Header rows show a shop icon and name. Item rows show
 * the goods photo, title, unit price, quantity and up to two selected spec lines, and always hide
 * the appraise button.
 */
package com.zenmeto.meeting.adapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseSectionQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.OrderDetailSection;

import java.util.List;

public class OrderDetailAdapter extends BaseSectionQuickAdapter<OrderDetailSection,BaseViewHolder> {

    public OrderDetailAdapter(int layoutResId, int sectionHeadResId, List<OrderDetailSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder holder, OrderDetailSection item) {
        holder.setImageWithImageLoader(R.id.order_detail_header_icon,item.headerIcon);
        holder.setText(R.id.order_detail_header_name,item.header);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderDetailSection item) {
        // Only the first photo is used; an empty photo list throws here.
        holder.setImageWithImageLoader(R.id.order_detail_icon,item.t.getPhoto().get(0));
        holder.setText(R.id.order_detail_name,item.t.getTitle());
        // The price is in cents, and multiplying by 1.0 forces floating-point division, so 1990
        // shows as ¥19.9 rather than ¥19.
        holder.setText(R.id.order_detail_price,"¥"+(item.t.getSelectedSku().getPrice() * 1.0 / 100));
        holder.setText(R.id.order_detail_num,"x"+item.t.getQuantity());
        holder.setVisible(R.id.tv_appraise,false);
        // Requires at least one selected spec. The second line shows the second spec when there is
        // one and is cleared otherwise, so a reused row does not keep old text.
        holder.setText(R.id.guige,item.t.getSelectedSpecs().get(0).getName()+" : "+item.t.getSelectedSpecs().get(0).getVal());
        if(item.t.getSelectedSpecs().size()>1){
            holder.setText(R.id.xinghao,item.t.getSelectedSpecs().get(1).getName()+" : "+item.t.getSelectedSpecs().get(1).getVal());

        }else {
            holder.setText(R.id.xinghao,"");
        }
    }
}
