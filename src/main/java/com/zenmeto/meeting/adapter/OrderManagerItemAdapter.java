/*
 * Renders the goods inside one order row: first photo, title, price converted from cents, and
 * quantity. For completed orders it also shows an appraise button labelled by whether the goods
 * already has comments. The isOver flag is fixed for each adapter instance by its constructor.
 */
package com.zenmeto.meeting.adapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.OrderGoodsModel;

import java.util.List;

public class OrderManagerItemAdapter extends BaseQuickAdapter<OrderGoodsModel,BaseViewHolder>{

    boolean isOver = false;

    public OrderManagerItemAdapter(int layoutResId, List<OrderGoodsModel> data,boolean isOver) {
        super(layoutResId, data);
        this.isOver = isOver;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderGoodsModel item) {
        holder.setImageWithImageLoader(R.id.order_detail_icon,item.getPhoto().get(0));
        holder.setText(R.id.order_detail_name,item.getTitle());
        // For example, a price of 2550 cents shows as ¥25.5.
        holder.setText(R.id.order_detail_price,"¥"+(item.getPrice() * 1.0 / 100.0));
        holder.setText(R.id.order_detail_num,"x"+item.getQuantity());
        if(isOver){
            // A comment count above zero labels the button 已评价, otherwise 评价. Both branches
            // register the child click, so the outer adapter receives taps in either state and
            // decides what to do.
            if((item != null) && (item.getComments_count()>0)){
                holder.setVisible(R.id.tv_appraise,true);
                holder.setText(R.id.tv_appraise,"已评价");
                holder.addOnClickListener(R.id.tv_appraise);

            }else{
                holder.setVisible(R.id.tv_appraise,true);
                holder.setText(R.id.tv_appraise,"评价");
                holder.addOnClickListener(R.id.tv_appraise);
            }

        }else{
            // Hidden explicitly for orders that are not completed, so a reused row never keeps a
            // button from an earlier bind.
            holder.setVisible(R.id.tv_appraise,false);
        }


    }
}
