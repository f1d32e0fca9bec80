/*
 * Binds recommended shop items to cells with their first photo, price and title, and registers the
 * photo for child clicks.
 */
package com.zenmeto.meeting.adapter;

import android.widget.ImageView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.bean.ShopTui;

import java.util.List;

public class FuckshopAdapter extends BaseQuickAdapter<ShopTui, BaseViewHolder> {
    public FuckshopAdapter(int layoutResId, List<ShopTui> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ShopTui item) {
        // 价格以分为单位
        double price = Integer.parseInt(String.valueOf(item.getPrice()));
        // The price is divided by 100 as a double, so 1999 shows as "￥19.99" and 1000 as "￥10.0".
        holder.setText(R.id.s2, "￥" + price * 1.00 / 100.00);
        holder.setText(R.id.s3, item.getTitle());
        // get(0) expects at least one photo per item.
        MyAppLike.getImageLoader().displayImage(item.getPhoto().get(0), (ImageView) holder.getView(R.id.s1));
        holder.addOnClickListener(R.id.s1);

    }
}
