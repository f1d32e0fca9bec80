/*
 * Binds one goods review per row: the reviewer's avatar, nickname, time text and body, then up to
 * three pictures shown as equal squares. The picture row appears only when the item's picture list
 * is non-empty; otherwise the whole row is hidden. Each shown picture gets a click listener that
 * opens ShowBigPicActivity with the full picture list and the tapped index.
 */
package com.zenmeto.meeting.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.GoodsAppraiseModel;
import com.zenmeto.meeting.views.ShowBigPicActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodsAppraiseAdapter extends BaseQuickAdapter<GoodsAppraiseModel, BaseViewHolder> {
    public GoodsAppraiseAdapter(int layoutResId, List<GoodsAppraiseModel> data) {
        super(layoutResId, data);
    }


    /**
     * The three picture view ids in slot order. Its length caps how many pictures are shown, even
     * when the item holds more.
     */
    int[] picIds = {R.id.pic_image1_1, R.id.pic_image1_2, R.id.pic_image1_3};

    @Override
    protected void convert(BaseViewHolder holder, GoodsAppraiseModel item) {
        holder.setImageWithImageLoader(R.id.goods_appraise_icon, item.getUser().getFace());
        holder.setText(R.id.goods_appraise_name, item.getUser().getNickname());
        holder.setText(R.id.goods_appraise_time, item.getHuman_time());
        holder.setText(R.id.goods_appraise_content, item.getBody());

        // The list is typed as ArrayList so the click listener can pass the same list to the
        // Bundle through putStringArrayList.
        final ArrayList<String> pics = (ArrayList<String>) item.getPics();
        if (pics != null && pics.size() > 0) {
            holder.setVisible(R.id.goods_appraise_ll_image, true);
            //根据屏幕宽度计算单个图片宽度，10dp为间隔
            int width1 = (ScreenHelper.getScreenWidth(MyAppLike.mContext)
                    - ScreenHelper.dp2px(MyAppLike.mContext, 10f) * 4) / 3;
            //全部设置为一样的宽高
            for (int i = 0; i < 3; i++) {
                // All three slots get the same square size, even when fewer pictures show. Four 10
                // dp gaps surround three pictures, so a 1080 px screen at 10 dp = 30 px gives
                // (1080 - 4*30) / 3 = 320 px.
                ImageView tempView = holder.getView(picIds[i]);
                tempView.setLayoutParams(new LinearLayout.LayoutParams(width1, width1));
            }

            int viewId = 0;
            // Slots 2 and 3 are hidden first because holders are recycled. Slot 1 needs no reset
            // here, since the loop below runs at least once for a non-empty list.
            holder.setVisible(R.id.ll_pic_image1_2, false);
            holder.setVisible(R.id.ll_pic_image1_3, false);
            // i runs from 1 to min(size, 3). For example, 5 pictures give i = 1, 2, 3, while 2
            // pictures give i = 1, 2 and leave slot 3 hidden.
            for (int i = 1; i < Math.min(pics.size(), picIds.length) + 1; i++) {
                switch (i) {
                    case 1:
                        viewId = R.id.pic_image1_1;
                        holder.setVisible(R.id.ll_pic_image1_1, true);
                        break;
                    case 2:
                        viewId = R.id.pic_image1_2;
                        holder.setVisible(R.id.ll_pic_image1_2, true);
                        break;
                    case 3:
                        viewId = R.id.pic_image1_3;
                        holder.setVisible(R.id.ll_pic_image1_3, true);
                        break;
                }
                holder.setImageWithImageLoader(viewId, pics.get(i - 1));
                final ImageView imageView = holder.getView(viewId);
                // posi copies this iteration's zero-based index into a final local so that the
                // anonymous listener captures it.
                final int posi = i-1;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("posi",posi);
                        bundle.putStringArrayList("picList", pics);
                        GActHelper.startAct(MyAppLike.mContext, ShowBigPicActivity.class,bundle);
                    }
                });
            }

        } else {
            holder.setVisible(R.id.goods_appraise_ll_image, false);

        }

    }
}
