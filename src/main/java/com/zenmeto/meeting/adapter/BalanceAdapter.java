/*
 * Lays out preset recharge amounts as tiles sized to fit three per row. The last entry doubles as
 * an "other amount" tile when its rmb is 0. Each tile's check mark, background and text colour
 * follow the item's checked flag. A tap reports the position and the current flag to
 * SelectRMBListener, which is expected to update the flags and refresh the list.
 */
package com.zenmeto.meeting.adapter;

import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.MoneyModel;

import java.util.List;

/**
 * 描述：余额Adapter
 */

public class BalanceAdapter extends BaseQuickAdapter<MoneyModel, BaseViewHolder> {
  List<MoneyModel> datas;
  float multiple;
  SelectRMBListener listener;
  
  public BalanceAdapter(int layoutResId, List<MoneyModel> data,float multiple,SelectRMBListener listener) {
    super(layoutResId, data);
    this.multiple = multiple;
    this.listener = listener;
    datas = data;
  }
  
  @Override
  protected void convert(final BaseViewHolder holder, final MoneyModel item) {
    final TextView balance_rmb = (TextView) holder.getView(R.id.balance_rmb);
    
    // 动态设置控件宽高
    int width = (ScreenHelper.getScreenWidth(MyAppLike.mContext) - (ScreenHelper.sp2px(MyAppLike.mContext, 10)) * 4) / 3;
    // Width splits the screen into three tiles with four 10sp gaps. For example, a 1080px screen
    // at 3px per sp gives (1080 - 120) / 3 = 320px.
    balance_rmb.setLayoutParams(new RelativeLayout.LayoutParams(
        width,ScreenHelper.sp2px(MyAppLike.mContext, 40)));
    
    // Only the final position may show "其他金额", and only when its rmb is 0. Every other row prints
    // its amount, even when that amount is 0.
    if (holder.getAdapterPosition() != datas.size() - 1) {
      holder.setText(R.id.balance_rmb, item.getRmb() + " 元");
    } else {
      if (item.getRmb() == 0) {
        holder.setText(R.id.balance_rmb, "其他金额");
      } else {
        holder.setText(R.id.balance_rmb, item.getRmb() + " 元");
      }
    }
    
    if (item.isChecked()) {
      holder.setVisible(R.id.im_isCheck, true);
      //置背景
      balance_rmb.setBackgroundResource(R.drawable.showcoin_clicked_shape);
      balance_rmb.setTextColor(ActivityCompat.getColor(MyAppLike.mContext,R.color.title_back));
    } else {
      holder.setVisible(R.id.im_isCheck, false);
      balance_rmb.setBackgroundResource(R.drawable.showcoin_un_clicked_shape);
      balance_rmb.setTextColor(ActivityCompat.getColor(MyAppLike.mContext,R.color.text));
    }
    
    balance_rmb.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The check mark appears at once, but the background and text colour change only when the
        // list rebinds after the listener updates the data.
        holder.setVisible(R.id.im_isCheck, true);
        listener.selectRMB(holder.getAdapterPosition(),item.isChecked());
      }
    });
  }
  
  public interface SelectRMBListener {
    void selectRMB(int position,boolean flag);
  }
}
