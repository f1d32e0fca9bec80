/*
 * Binds one shop location row: name, logo, address and phone. The logo is loaded through Glide
 * into the image view, using the Context held in this class's own field. setContext must therefore
 * be called before any row is bound.
 */
package com.zenmeto.meeting.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.SellerLocationModel;

import java.util.List;

public class ShopLocationAdapter extends BaseQuickAdapter<SellerLocationModel, BaseViewHolder> {

    /**
     * Declared here and set only through setContext, so Glide depends on this field being filled.
     */
    private Context mContext;

    public Context getmContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public ShopLocationAdapter(int layoutResId, List<SellerLocationModel> data) {
        super(layoutResId, data);
    }
    /**
     * Left empty. All binding happens in the three-argument overload below.
     */
    @Override
    protected void convert(BaseViewHolder helper, SellerLocationModel item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, SellerLocationModel item, int position) {
        helper.getTextView(R.id.tv_title).setText(item.getShop_name());
        Glide.with(mContext).load(item.getPhoto()).into(helper.getImageView(R.id.iv_shop_logo));
        helper.getTextView(R.id.tv_address).setText(item.getAddr());
        helper.getTextView(R.id.tv_tel).setText("电话："+item.getTel());
    }

}
