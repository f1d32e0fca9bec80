/*
 * Binds rows of the article list. The title gets an inline pin icon in front when istop is "1",
 * and the article's images go into a three-column grid built by a nested InfoItemImageAdapter. The
 * comment count and the human-readable time follow. Tapping any image opens InfoDetailActivity
 * with the whole InfomationModel.
 */
package com.zenmeto.meeting.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.decoration.FragHomeTypeDecoration;
import com.zenmeto.meeting.model.InfomationModel;
import com.zenmeto.meeting.views.InfoDetailActivity;

import java.util.List;

public class InfomationListAdapter extends BaseQuickAdapter<InfomationModel, BaseViewHolder> {

    public InfomationListAdapter(int layoutResId, List<InfomationModel> data) {
        super(layoutResId, data);
    }
    FragHomeTypeDecoration decoration = new FragHomeTypeDecoration(ScreenHelper.dp2px(MyAppLike.mContext, 10));

    @Override
    protected void convert(BaseViewHolder holder, final InfomationModel item) {
        TextView t = holder.getView(R.id.info_title);
        //istop 0 null,没有置顶，istop:1, 代表置顶
        if ("1".equals(item.getIstop())) {//置顶了
            // The text "[.TOP.]" only reserves room: the ImageSpan over its first seven characters
            // draws the pin icon in its place, and the following space separates the icon from the
            // title.
            SpannableString ss = new SpannableString("[.TOP.] "+item.getTitle() );
            Drawable d = MyAppLike.mContext.getResources().getDrawable(R.drawable.icon_set_top);
            // The bounds start at (8, 10) but end at the intrinsic size, so the icon is drawn 8px
            // narrower and 10px shorter than the drawable.
            d.setBounds(8, 10, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(span, 0, "[.TOP.]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            t.setText(ss);

        }else{
            t.setText(item.getTitle());
        }
        RecyclerView rv = holder.getView(R.id.info_images_recycler);
        // A new layout manager and image adapter are created on every bind, replacing whatever the
        // recycled row held; the click listener captures this row's item, so every image in the
        // grid opens the same article.
        rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        InfoItemImageAdapter adapterImage = new InfoItemImageAdapter(R.layout.info_image_item, item.getImages());
        rv.setAdapter(adapterImage);
        adapterImage.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GActHelper.startAct(MyAppLike.mContext, InfoDetailActivity.class, item);
            }
        });
        holder.setText(R.id.info_comm_num,item.getComments_count()+"评论");
        holder.setText(R.id.info_time,item.getHuman_time());
    }
}
