/*
 * Shows recharge amounts as buttons that have a normal and a selected state. One selection is kept
 * either by index in mSelectedPosition or as "other" mode, which marks the last entry and copies
 * its value into amount. The three-argument convert does all the binding. Rows drawn as selected
 * are remembered in mList, so a tap on a normal button can reset them before selecting the tapped
 * one and notifying ChargeAmountListener.
 */
package com.zenmeto.meeting.adapter;

import android.view.View;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：充值金额适配器
 */

public class ChargeBondAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
  
  private boolean isSelectOther = false;
  private String amount;
  private ChargeAmountListener mListener;
  /**
   * Holders currently drawn as selected. The list is cleared and refilled on each tap on a normal
   * button.
   */
  private List<BaseViewHolder> mList = new ArrayList<>();
  /**
   * -1 means no preset is selected. isSelectOther takes precedence over this index while it is
   * true.
   */
  private int mSelectedPosition = -1;
  
  public ChargeBondAdapter(int layoutResId, List<String> data) {
    super(layoutResId, data);
  }
  
  public boolean isSelectOther() {
    return isSelectOther;
  }
  
  public void setSelectOther(boolean selectOther) {
    isSelectOther = selectOther;
  }

  public String getAmount() {
    return amount;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public void setmListener(ChargeAmountListener mListener) {
    this.mListener = mListener;
  }

  @Override
  protected void convert(final BaseViewHolder helper, String item) {

  }

  @Override
  protected void convert(final BaseViewHolder helper, final String item, final int position) {
    helper.getButton(R.id.btn_charge_amount_select).setVisibility(View.GONE);
    helper.getButton(R.id.btn_charge_amount_normal).setVisibility(View.VISIBLE);
    helper.getButton(R.id.btn_charge_amount_normal).setText(item+"元");
    helper.getButton(R.id.btn_charge_amount_select).setText(item+"元");
    // In "other" mode the last entry's row shows as selected, and amount becomes the last entry's
    // value.
    if (isSelectOther) {
      amount = getData().get(getData().size()-1);
    }
    // Example: with 4 entries and isSelectOther true, only position 3 is drawn as selected,
    // whatever mSelectedPosition holds.
    if (isSelectOther ? position == getData().size()-1 : position == mSelectedPosition) {
      helper.getButton(R.id.btn_charge_amount_normal).setVisibility(View.GONE);
      helper.getButton(R.id.btn_charge_amount_select).setVisibility(View.VISIBLE);
      if (!mList.contains(helper)) mList.add(helper);
    }
    helper.getButton(R.id.btn_charge_amount_normal).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        isSelectOther = false;
        mSelectedPosition = position;
        // Resets every remembered selected row first, so only the tapped button shows as selected
        // afterwards.
        for (int i = 0; i < mList.size(); i++) {
          mList.get(i).getButton(R.id.btn_charge_amount_select).setVisibility(View.GONE);
          mList.get(i).getButton(R.id.btn_charge_amount_normal).setVisibility(View.VISIBLE);
        }
        mList.clear();
        
        helper.getButton(R.id.btn_charge_amount_normal).setVisibility(View.GONE);
        helper.getButton(R.id.btn_charge_amount_select).setVisibility(View.VISIBLE);
        if (mListener != null) mListener.onSelect(null,item,position);
        mList.add(helper);
      }
    });
    
    helper.getButton(R.id.btn_charge_amount_select).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping a button that is already selected keeps its look. It only leaves other mode and
        // reports the same choice again.
        isSelectOther = false;
        mSelectedPosition = position;
        if (mListener != null) mListener.onSelect(null,item,position);
      }
    });
  }
  
  public interface ChargeAmountListener {
    void onSelect(View v,String str, int position);
  }
}
