/*
 * Sizes and fills the thumbnail cells of an article's image grid, one cell per image URL string.
 */
package com.zenmeto.meeting.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;

import java.util.List;

public class InfoItemImageAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public InfoItemImageAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageView iv =  holder.getView(R.id.info_item_image);
        // Each cell is a third of the screen width after a 10dp margin, and its height is 10dp
        // less than that, using integer division; e.g. a 1080px screen at density 3 gives (1080 -
        // 30) / 3 = 350px wide and 340px tall.
        int rl_width = (ScreenHelper.getScreenWidth(MyAppLike.mContext)
                - ScreenHelper.dp2px(MyAppLike.mContext ,10)) / 3;
        int height = (ScreenHelper.getScreenWidth(MyAppLike.mContext)
                - ScreenHelper.dp2px(MyAppLike.mContext ,10)) / 3- ScreenHelper.dp2px(MyAppLike.mContext ,10);
        // LinearLayout params are set here, so the image's parent in the item layout must be a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(rl_width, height);
        iv.setLayoutParams(layoutParams);
        holder.setImageWithImageLoader(R.id.info_item_image,item);
    }
}
