/*
 * Binds each PictureModel to a grid cell by sizing the cell's image as a square and loading its
 * thumbnail through the holder's image-loader helper. The side is one third of the screen width
 * left after subtracting 10dp, so three tiles fit across a row.
 */
package com.zenmeto.meeting.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.PictureModel;

import java.util.List;

public class TotalImageAdapter extends BaseQuickAdapter<PictureModel,BaseViewHolder> {

    public TotalImageAdapter(int layoutResId, List<PictureModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureModel item) {

        ImageView view = helper.getView(R.id.info_item_image);
        int screenWidth = ScreenHelper.getScreenWidth(MyAppLike.mContext);
        // Example: on a 1080px-wide screen where 10dp is 30px, (1080 - 30) / 3 = 350px per side;
        // integer division drops any remainder.
        int Width = (screenWidth - ScreenHelper.dp2px(MyAppLike.mContext,10)) / 3;
        // The same value is passed for width and height, which makes the image square.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Width,Width);
        view.setLayoutParams(layoutParams);
        helper.setImageWithImageLoader(R.id.info_item_image,item.getThumbnail());

    }
}
