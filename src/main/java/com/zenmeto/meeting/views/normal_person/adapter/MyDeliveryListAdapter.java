/*
 * Binds each DeliveryListModel to a list row. Four text fields are copied straight from the item,
 * and its integer status is turned into one of four fixed Chinese labels.
 */
package com.zenmeto.meeting.views.normal_person.adapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.DeliveryListModel;

import java.util.List;

public class MyDeliveryListAdapter extends BaseQuickAdapter<DeliveryListModel, BaseViewHolder> {
    public MyDeliveryListAdapter(int layoutResId, List<DeliveryListModel> data) {
        super(layoutResId, data);
    }

    /**
     * Runs for every row that is bound. Rows are reused, so each field is written on every call.
     */
    @Override protected void convert(BaseViewHolder holder, DeliveryListModel item) {
       holder.setText(R.id.delivery_category_title,item.getCategory_title());
       holder.setText(R.id.delivery_salary,item.getSalary());
       holder.setText(R.id.delivery_create_time,item.getCreate_time());
       holder.setText(R.id.delivery_company_title,item.getCompany_title());
        // Statuses 0 to 3 each map to a label. Any other value writes an empty string, which also
        // clears text left from a recycled row.
        switch (item.getStatus()){
            case 0:
                holder.setText(R.id.delivery_status , "待查看");
                break;
            case 1:
                holder.setText(R.id.delivery_status , "查看");
                break;
            case 2:
                holder.setText(R.id.delivery_status , "邀约");
                break;
            case 3:
                holder.setText(R.id.delivery_status , "已拒绝");
                break;
            default:
                holder.setText(R.id.delivery_status , "");
                break;
        }
    }
}
