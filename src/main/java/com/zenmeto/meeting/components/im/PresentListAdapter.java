package com.zenmeto.meeting.components.im;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;

import java.util.List;

/**
 * Binds each PresentModel to one gift cell: the icon goes through the image loader, then the name
 * and the price with its currency label.
 */
public class PresentListAdapter extends BaseQuickAdapter<PresentModel, BaseViewHolder> {
    public PresentListAdapter(int layoutResId, List<PresentModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PresentModel item) {
        helper.setImageWithImageLoader(R.id.present_icon, item.getIcon());
        helper.setText(R.id.present_name, item.getName());
        // The int price is followed by the unit text, e.g. 100 shows as "100秀币".
        helper.setText(R.id.present_price, item.getPrice() + "秀币");
    }
}
