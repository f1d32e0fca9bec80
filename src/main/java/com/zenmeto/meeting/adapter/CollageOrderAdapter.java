/*
 * Binds each group-order model to a row showing the user's avatar through Glide, the nickname, how
 * many more people are needed and the time left. Taps on the join button are passed to an outside
 * listener. setContext must be called before rows bind, since Glide loads with mContext. The
 * listener must be set before any tap, since convert calls it without a null check.
 */
package com.zenmeto.meeting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.CollageOrderModel;

import java.util.List;

public class CollageOrderAdapter extends BaseQuickAdapter<CollageOrderModel,BaseViewHolder>{

    /**
     * This private field hides the base adapter's own mContext inside this class, so only the
     * value given to setContext is used.
     */
    private Context mContext;

    public void setContext(Context context) {

        mContext = context;
    }
    public CollageOrderAdapter(int layoutResId, List<CollageOrderModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CollageOrderModel item) {
        // The model is passed with the tapped view so the listener knows which order was chosen.
        helper.getView(R.id.tv_to_collage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClick(helper.getView(R.id.tv_to_collage),item);
            }
        });
        Glide.with(mContext).load(item.getFace()).into((ImageView) helper.getView(R.id.iv_user_avatar));
        helper.getTextView(R.id.tv_user_name).setText(item.getNickname());
        // Math.abs shows the count without its sign, so a surplus of -3 reads as 3 people still
        // needed.
        helper.getTextView(R.id.tv_left_people).setText("还差" + Math.abs(item.getSurplus_people()) + "人拼单");
        helper.getTextView(R.id.tv_left_time).setText("剩余时间：" + item.getSurplus_time());
    }
    public interface CollageClickListener{
        void onClick(View view, Object model);
    }
    /**
     * Assigned only through setOnAdapterItemClickListener.
     */
    private CollageClickListener mListener;

    public void setOnAdapterItemClickListener(CollageClickListener listener){
        this.mListener = listener;
    }

}
