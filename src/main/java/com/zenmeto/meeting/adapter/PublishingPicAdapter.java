package com.zenmeto.meeting.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.PubPicModel;

import java.util.List;

public class PublishingPicAdapter extends BaseQuickAdapter<PubPicModel, BaseViewHolder> {
    public PublishingPicAdapter(int layoutResId, List<PubPicModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PubPicModel item) {
        ImageView imageView = holder.getView(R.id.pub_pic_image);
        // Example: on a 1080px-wide screen where 10dp is 30px, (1080 - 120) / 3 gives a 320px
        // square; integer division drops any remainder.
        int width = (ScreenHelper.getScreenWidth(MyAppLike.mContext) - ScreenHelper.dp2px(MyAppLike.mContext,10) * 4) / 3;//屏幕宽度减去四个10dp间距后三等分
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,width);
        imageView.setLayoutParams(layoutParams);

        if (item.getPicType() == 0) {//服务端
            holder.setImageWithImageLoader(R.id.pub_pic_image, item.getPicPath());
        } else if (item.getPicType() == 1) {//本地
            holder.setImageWithImageLoader(R.id.pub_pic_image, "file://" + item.getPicPath());
        }
        if (item.getPicType() == 0) {
            holder.setVisible(R.id.pub_pic_delete, false);
            holder.addOnClickListener(R.id.pub_pic_image);
        } else if (item.getPicType() == 1) {
            holder.setVisible(R.id.pub_pic_delete, true);
            holder.addOnClickListener(R.id.pub_pic_delete);
        }
    }
}
