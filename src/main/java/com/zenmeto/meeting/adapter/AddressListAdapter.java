/*
 * Binds each address to a list row: name, mobile, an address string formatted by
 * OtherUtils.getAddress, and a checkbox that is ticked only when is_default equals 1. Taps on
 * edit, delete and the default checkbox are registered as child clicks, so the host reacts to them
 * through the base adapter's child-click handling rather than here.
 */
package com.zenmeto.meeting.adapter;

import android.widget.CheckBox;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.AddressModel;
import com.zenmeto.meeting.utils.OtherUtils;

import java.util.List;

/**
 * 描述：收货地址列表适配器
 */

public class AddressListAdapter extends BaseQuickAdapter<AddressModel, BaseViewHolder> {
  
  public AddressListAdapter(int layoutResId,
      List<AddressModel> data) {
    super(layoutResId, data);
  }
  
  @Override
  protected void convert(final BaseViewHolder holder, AddressModel item) {
    holder.setText(R.id.address_list_name, item.getName());
    holder.setText(R.id.address_list_phone, item.getMobile());
    holder.setText(R.id.address_list_addr, OtherUtils.getAddress(item));
    final CheckBox cb = holder.getView(R.id.address_list_is_default);
    if (1 == item.getIs_default()) {
      cb.setChecked(true);
    } else {
      cb.setChecked(false);
    }
    holder.addOnClickListener(R.id.address_list_edit);
    holder.addOnClickListener(R.id.address_list_delete);
    holder.addOnClickListener(R.id.address_list_is_default);
    
  }
  
  /**
   * Callback shape that receives the row holder, its address and the new checked state.
   */
  public interface MyCheckListener {
    public void checkClisk(BaseViewHolder t, AddressModel data, boolean isChecked);
  }
}
