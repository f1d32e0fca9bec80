/*
 * Binds recommended goods into cells, each showing a square cover image, the title, the price and
 * the number sold. The cell size is computed once, when the adapter is created, from the screen
 * width at that moment.
 */
package com.zenmeto.meeting.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.GoodsModel;

import java.util.List;

public class GoodsRecomItemAdapter extends BaseQuickAdapter<GoodsModel, BaseViewHolder> {

    int screenWidth = ScreenHelper.getScreenWidth(MyAppLike.mContext);

    /**
     * Half the screen minus 1 dp, then minus another 1 dp. On a 1080 px screen with 1 dp = 3 px,
     * (1080 - 3) / 2 = 538 and 538 - 3 = 535 px, with integer division dropping the remainder.
     */
    int width = ((screenWidth - ScreenHelper.dp2px(MyAppLike.mContext, 1f)) / 2) - ScreenHelper.dp2px(MyAppLike.mContext, 1f);
    int height = width * 9 / 16;


    public GoodsRecomItemAdapter(int layoutResId, List<GoodsModel> data) {
        super(layoutResId, data);
    }

    /**
     * The price is divided by 100 as a double, so 2500 shows as ¥25.0. Photo index 0 is read
     * without a size check.
     */
    @Override
    protected void convert(BaseViewHolder holder, GoodsModel item) {
        ImageView item_icon = holder.getView(R.id.goods_recom_icon);
        int recomWidth = (ScreenHelper.getScreenWidth(MyAppLike.mContext) - ScreenHelper.dp2px(MyAppLike.mContext, 24f)) / 2;

        //1:1
        item_icon.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        //设置图标
        holder.setImageWithImageLoader(R.id.goods_recom_icon, item.getPhoto().get(0));
        //设置物品简介
        holder.setText(R.id.goods_recom_intro, item.getTitle());
        //设置物品价格
        holder.setText(R.id.goods_recom_price, "¥" + item.getPrice() * 1.0 / 100);
        //设置已售数量
        holder.setText(R.id.goods_recom_num, "已售" + item.getSold_num() + "件");

    }
}
