/*
 * Renders each PictureModel as a square thumbnail tile. The side is computed from the screen
 * width, and the image is loaded through the application's shared image loader rather than the
 * holder helper.
 */
package com.zenmeto.meeting.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.PictureModel;

import java.util.List;

public class TotalPicAdapter extends BaseQuickAdapter<PictureModel,BaseViewHolder> {

    public TotalPicAdapter(int layoutResId, List<PictureModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureModel item) {

        int screenWidth = ScreenHelper.getScreenWidth(MyAppLike.mContext);
        // Four 10dp gaps are removed before splitting into three columns; e.g. a 1080px screen
        // with 10dp = 30px gives (1080 - 120) / 3 = 320px.
        int width = (screenWidth - ScreenHelper.dp2px(MyAppLike.mContext,10) * 4) / 3;
        ImageView imageView = helper.getView(R.id.pic_image);
        // Plain ViewGroup params give both sides the same width, so the tile is square.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(width,width));
        MyAppLike.getImageLoader().displayImage(item.getThumbnail(),imageView);
    }
}
