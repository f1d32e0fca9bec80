/*
 * Binds each MyCollageEntity row: the first photo loaded with Glide, the remaining time, the
 * title, a comma-joined list of selected spec values, the remaining people count and the price.
 * Taps on share and on the detail area both go to one OnClickMyCollageListener together with the
 * entry. Call setmContext and setOnClickCollageListener before rows bind or are tapped, because
 * convert uses mContext for Glide and the click handlers call mListener.
 */
package com.zenmeto.meeting.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.orderentity.MyCollageEntity;
import com.zenmeto.meeting.utils.OtherUtils;

import java.util.List;

public class MyCollageListAdapter extends BaseQuickAdapter<MyCollageEntity,BaseViewHolder>{

    /**
     * Null until setmContext is called; Glide.with in convert needs it.
     */
    private Context mContext;
    private OnClickMyCollageListener mListener;

    public void setmContext(Context context) {
        this.mContext = context;
    }

    public void setOnClickCollageListener(OnClickMyCollageListener listener){
        this.mListener = listener;
    }
    public MyCollageListAdapter(int layoutResId, List<MyCollageEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyCollageEntity item) {
        // Only the first photo is shown, so an entry with an empty photo list throws here.
        Glide.with(mContext).load(item.getItems().getPhoto().get(0)).into(helper.getImageView(R.id.iv_goods_img));
        helper.getTextView(R.id.tv_left_time).setText("剩余：" + OtherUtils.secondToTime(item.getEnd_time()));
        helper.getTextView(R.id.tv_collage_title).setText(item.getItems().getTitle());

        // With spec values A, B and C, the loop appends "A," then "B," then "C" and breaks, giving
        // "尺码：A,B,C". With no specs the label stays "尺码：".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("尺码：");
        // Any exception while building the spec text, for example from a null spec list, is
        // swallowed. The row still binds with whatever text was built so far.
        try {
            for (int i = 0; i < item.getItems().getSelectedSpecs().size(); i++) {
                if (i == item.getItems().getSelectedSpecs().size() - 1&&item.getItems().getSelectedSpecs().size()>0) {
                    stringBuffer.append(item.getItems().getSelectedSpecs().get(i).getVal());
                    break;
                } else if (i<item.getItems().getSelectedSpecs().size()-1){
                    stringBuffer.append(item.getItems().getSelectedSpecs().get(i).getVal()+",");
                }
            }
        } catch (Exception ex) {

        }


        helper.getTextView(R.id.tv_collage_size).setText(stringBuffer.toString());
        helper.getTextView(R.id.tv_surplus_people).setText(item.getSurplus_people() + "人");
        helper.getTextView(R.id.tv_collage_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both handlers pass the tapped view, so a single listener can tell the share tap
                // from the detail tap.
                mListener.onClick(helper.getTextView(R.id.tv_collage_share), item);
            }
        });
        // The price string is parsed and divided by 100, so "1990" becomes 19.9 before
        // getTwoDecimal formats it. A non-numeric string throws NumberFormatException.
        helper.getTextView(R.id.tv_price).setText("¥" + OtherUtils.getTwoDecimal(Double.parseDouble(item.getEcbuy_price()) / 100));
        helper.getView(R.id.ll_collage_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(helper.getView(R.id.ll_collage_detail), item);
            }
        });


    }
    public interface OnClickMyCollageListener {
        void onClick(View view, MyCollageEntity detail);
    }

}
