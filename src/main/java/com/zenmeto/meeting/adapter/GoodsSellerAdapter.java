/*
 * Binds a seller shop's goods into cards whose width is set to 5/11 of the screen width.
 * setContext must be called before binding, because both the screen lookup and Glide use that
 * context. Only the convert overload that takes a position fills the views; the two-argument
 * overload is empty.
 */
package com.zenmeto.meeting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.SellerShopModel;
import com.zenmeto.meeting.utils.OtherUtils;

import java.util.List;

public class GoodsSellerAdapter extends BaseQuickAdapter<SellerShopModel.GoodsBean, BaseViewHolder> {


    private Context mContext;


    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public GoodsSellerAdapter(int layoutResId, List<SellerShopModel.GoodsBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SellerShopModel.GoodsBean item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, SellerShopModel.GoodsBean item, int position) {


        // The width is divided by 11 in integers before the multiply. A 1080 px screen gives 1080
        // / 11 = 98, and 98 * 5 = 490 px, not the exact 490.9.
        ViewGroup.LayoutParams params = helper.getView(R.id.ll_goods_recom).getLayoutParams();

        // 按照屏幕的宽取了11分之5
        double a = (OtherUtils.getScreenProperties(mContext).widthPixels / 11) * 5;

        // 将计算的值转换为int型
        int b = (int) a;
        // 赋值
        params.width = b;

        helper.getView(R.id.ll_goods_recom).setLayoutParams(params);
        //设置图标
        if (item.getPhoto().size() > 0) {
            // The size check keeps get(0) from throwing on an empty photo list.
            Glide.with(mContext).load(item.getPhoto().get(0)).into(helper.getImageView(R.id.goods_recom_icon));
        }

        //设置物品简介
        helper.getTextView(R.id.goods_recom_intro).setText(item.getTitle());
        //设置物品价格
        helper.getTextView(R.id.goods_recom_price).setText("¥" + item.getMall_price());
        //设置已售数量
        helper.getTextView(R.id.goods_recom_num).setText("已售" + item.getSold_num() + "件");
        // Unlike the other goods adapters, the mall price is shown as returned, without dividing
        // by 100. The section padding is hidden on every card.
        helper.getView(R.id.section_padding).setVisibility(View.GONE);

    }
}
