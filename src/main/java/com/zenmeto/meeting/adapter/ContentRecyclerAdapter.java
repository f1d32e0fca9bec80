/*
 * Binds each goods category to a grid cell showing its picture and centred name, sizing the
 * picture as a square derived from the screen width.
 */
package com.zenmeto.meeting.adapter;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.GoodsSortModel;

import java.util.List;

public class ContentRecyclerAdapter extends BaseQuickAdapter<GoodsSortModel, BaseViewHolder> {


	public ContentRecyclerAdapter(int layoutResId, List<GoodsSortModel> data) {
		super(layoutResId, data);

	}

	@Override
	protected void convert(BaseViewHolder holder, GoodsSortModel item) {
		ImageView item_icon = (ImageView) holder.getView(R.id.goods_recom_icon);
		// The width is the screen width minus the pixels dp2px returns for 100 and another 30,
		// halved by integer division; a 1080 screen with dp2px giving 300 yields (1080 - 300 - 30)
		// / 2 = 375.
		int rl_width = (ScreenHelper.getScreenWidth(MyAppLike.mContext)
				- ScreenHelper.dp2px(MyAppLike.mContext, 100.0F)
				- 20 - 10
				) / 2 ;
		item_icon.setLayoutParams(new LinearLayout.LayoutParams(rl_width, rl_width));
		holder.setImageWithImageLoader(R.id.goods_recom_icon, item.getPic());
		TextView tvIntro = (TextView) holder.getView(R.id.goods_recom_intro);
		tvIntro.setGravity(Gravity.CENTER);

		holder.setText(R.id.goods_recom_intro, item.getCate_name());

		holder.setVisible(R.id.goods_recom_ll, false);

	}

}
