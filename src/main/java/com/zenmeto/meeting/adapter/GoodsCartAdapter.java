/*
 * Renders a sectioned shopping cart. Section headers show a shop icon and name, and item rows show
 * the photo, title, quantity, price and up to two selected specs. The minus, plus and check box on
 * each row report to the MyGoodsCartListener passed to setMyGoodsCartListener; the handlers call
 * it directly, so it must be set before any tap. Each report carries a TempOrderModel built from
 * the row's current quantity text and selected SKU. The listener therefore works out totals and
 * selection, while this adapter only updates the visible count.
 */
package com.zenmeto.meeting.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseSectionQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.GoodsCartSection;
import com.zenmeto.meeting.model.TempOrderModel;

import java.util.List;

public class GoodsCartAdapter extends BaseSectionQuickAdapter<GoodsCartSection, BaseViewHolder> {

    public GoodsCartAdapter(int layoutResId, int sectionHeadResId, List<GoodsCartSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    BaseViewHolder holder;

    @Override
    protected void convertHead(BaseViewHolder holder, GoodsCartSection item) {
        //设置头像
        holder.setImageWithImageLoader(R.id.order_detail_header_icon, item.headerIcon);
        //设置店铺名
        holder.setText(R.id.order_detail_header_name, item.header);

    }

    @Override
    protected void convert(BaseViewHolder holder, final GoodsCartSection item) {
        if (this.holder == null) {
            this.holder = holder;
        }
        //设置图标
        holder.setImageWithImageLoader(R.id.goods_cart_item_icon, item.t.getPhoto().get(0));
        //设置物品名称
        holder.setText(R.id.goods_cart_item_name, item.t.getTitle());
        //设置物品个数
        holder.setText(R.id.goods_cart_item_num, item.t.getQuantity()+"");
        //设置物品价格
        holder.setText(R.id.goods_cart_item_price, "¥" + item.t.getSelectedSku().getPrice() * 1.0 / 100);
        // guige shows the first selected spec as "name : value". Index 0 is read without a size
        // check, so every item needs at least one spec.
        holder.setText(R.id.guige,item.t.getSelectedSpecs().get(0).getName()+" : "+item.t.getSelectedSpecs().get(0).getVal());
        // xinghao shows the second spec, and is emptied when there is none.
        if (item.t.getSelectedSpecs().size()>1){
            holder.setText(R.id.xinghao,item.t.getSelectedSpecs().get(1).getName()+" : "+item.t.getSelectedSpecs().get(1).getVal());
        } else {
            holder.setText(R.id.xinghao, "");
        }

        holder.addOnClickListener(R.id.goods_cart_item_jian);
        holder.addOnClickListener(R.id.goods_cart_item_jia);
        final TextView tv_num = holder.getView(R.id.goods_cart_item_num);
        final TextView tv_jian = holder.getView(R.id.goods_cart_item_jian);
        final TextView tv_jia = holder.getView(R.id.goods_cart_item_jia);
        final CheckBox checkBox = holder.getView(R.id.goods_cart_item_check_box);
        // The check state is restored from the model on each bind, because a recycled check box
        // keeps the state of the row it last showed.
        checkBox.setChecked(item.t.isCheck());

        // The count is read back from the TextView, not from the model, so the displayed text is
        // the working quantity. Minus stops at 1, so "1" is ignored and "3" becomes 2, which is
        // shown and then reported with which = 1.
        tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp_num = tv_num.getText().toString();
                if (Integer.parseInt(temp_num) == 1) {
                    return;
                }
                int num = Integer.parseInt(temp_num) - 1;
                //更新界面
                tv_num.setText("" + num);
                // The SKU price is divided by 100 as a double, so 1999 is reported as 19.99. The
                // position is taken at click time, so it reflects any moves since the bind.
                listener.onGoodsCountChange(1, checkBox.isChecked(),
                        new TempOrderModel(item.t.getGoods_id(), num,
                                item.t.getPrice(), item.t.getSelectedSku().getName(), item.t.getSelectedSku().getPrice() * 1.0 / 100), holder.getAdapterPosition());
            }
        });
        // Plus has no upper bound: "3" becomes 4, which is reported with which = 0.
        tv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp_num = tv_num.getText().toString();
                int num = Integer.parseInt(temp_num) + 1;
                //更新界面
                tv_num.setText("" + num);
                listener.onGoodsCountChange(0, checkBox.isChecked(),
                        new TempOrderModel(item.t.getGoods_id(), num,
                                item.t.getPrice(), item.t.getSelectedSku().getName(), item.t.getSelectedSku().getPrice() * 1.0 / 100), holder.getAdapterPosition());
            }
        });

        // This runs after the box has toggled itself, so isChecked is the new state. The quantity
        // again comes from the TextView.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CheckBox view = (CheckBox) v;
                boolean isCheck = view.isChecked();
                MLogHelper.i("isCheck", "" + isCheck);

                String temp_num = tv_num.getText().toString();
                int num = Integer.parseInt(temp_num);
                listener.onGoodsCheckChange(isCheck, new TempOrderModel(item.t.getGoods_id(), num,
                        item.t.getPrice(), item.t.getSelectedSku().getName(), item.t.getSelectedSku().getPrice() * 1.0 / 100));
            }
        });
    }

    public void setMyGoodsCartListener(MyGoodsCartListener listener) {
        this.listener = listener;
    }

    MyGoodsCartListener listener;

    /**
     * Unlike onGoodsCountChange, onGoodsCheckChange receives no adapter position.
     */
    public interface MyGoodsCartListener {
        //更改了物品个数的监听器
        //参数1：0为加法，1为减法
        //参数2:check的状态
        void onGoodsCountChange(int which, boolean isCheck, TempOrderModel temp, int position);

        //监听check的变化
        void onGoodsCheckChange(boolean b, TempOrderModel temp);

    }
}
