/*
 * Shows a grid of top-up options. Each option shows its coin amount, which is the yuan value times
 * multiple truncated to an int. Checked options get the check mark, highlighted background and
 * title colour, and unchecked ones get the plain style. Tapping the yuan label shows the check
 * mark at once and reports the adapter position to SelectRMBListener. Updating the checked flags
 * and refreshing the list is left to that listener.
 */
package com.zenmeto.meeting.adapter;

import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.MoneyModel;

import java.util.List;

public class ShowCoinAdapter extends BaseQuickAdapter<MoneyModel, BaseViewHolder> {

    /**
     * Coins per yuan. For example, 6 yuan with multiple 10.0 shows 60, and with 9.5 shows 57.
     */
    float multiple;
    SelectRMBListener listener;

    public ShowCoinAdapter(int layoutResId, List<MoneyModel> data, float multiple, SelectRMBListener listener) {
        super(layoutResId, data);
        this.multiple = multiple;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, MoneyModel item) {
        holder.setText(R.id.showcoin_showcoin, "" + (int) (item.getRmb() * multiple));

        TextView showcoin_rmb = holder.getView(R.id.showcoin_rmb);
        if (item.isChecked()) {
            holder.setVisible(R.id.im_isCheck, true);
            showcoin_rmb.setBackgroundResource(R.drawable.showcoin_clicked_shape);
            showcoin_rmb.setTextColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.title_back));
        } else {
            holder.setVisible(R.id.im_isCheck, false);
            showcoin_rmb.setBackgroundResource(R.drawable.showcoin_un_clicked_shape);
            showcoin_rmb.setTextColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.text));
        }
        showcoin_rmb.setText(item.getRmb() + " 元");
        showcoin_rmb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.setVisible(R.id.im_isCheck, true);
                // isCheck is the item's state before the tap, since nothing here changes it.
                // getAdapterPosition is read at click time, so it reflects the row's current place
                // in the list.
                listener.selectRMB(holder.getAdapterPosition(), item.isChecked());
            }
        });
    }

    /**
     * Receives the tapped position and that item's previous checked flag.
     */
    public interface SelectRMBListener {
        void selectRMB(int position, boolean isCheck);
    }
}
