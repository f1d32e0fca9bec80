/*
 * Lists parcel tracking traces, each row showing the station text and time, with a distinct dot
 * icon and text colour on the last row.
 */
package com.zenmeto.meeting.adapter;

import android.support.v4.app.ActivityCompat;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.ExpressTracesModel;

import java.util.List;

public class ExpressAdapter extends BaseQuickAdapter<ExpressTracesModel, BaseViewHolder> {

	 /**
	  * Holds the list passed to the constructor; only its size is read, to find the last row.
	  */
	 List<ExpressTracesModel> data;

	public ExpressAdapter(int layoutResId, List<ExpressTracesModel> data) {
		super(layoutResId, data);
		this.data = data;
	}

	@Override
	protected void convert(BaseViewHolder holder, ExpressTracesModel item) {

		// 最后一条物流记录用不同的图标和文字颜色
		if (holder.getAdapterPosition() == data.size() - 1) {
			// With four traces, only the row at adapter position 3 gets dotfirst and the title
			// colour; the rest get dotorder and the text colour.
			holder.setImageWithImageLoader(R.id.express_item_icon, "drawable://" + R.drawable.dotfirst);
			holder.setTextColor(R.id.express_item_detail, ActivityCompat.getColor(MyAppLike.mContext, R.color.title));
		} else {
			holder.setImageWithImageLoader(R.id.express_item_icon, "drawable://" + R.drawable.dotorder);
			holder.setTextColor(R.id.express_item_detail, ActivityCompat.getColor(MyAppLike.mContext, R.color.text));

		}
		holder.setText(R.id.express_item_detail, item.getAcceptStation());
		holder.setText(R.id.express_item_time, item.getAcceptTime());

	}
}
