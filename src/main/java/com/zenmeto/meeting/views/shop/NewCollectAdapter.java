/*
 * Binds each GoodsCollectModel to a collection row, showing the goods' first photo and title and
 * registering the delete button for child-click callbacks. A price is shown only for certain roles
 * of the user model read from shared preferences.
 */
package com.zenmeto.meeting.views.shop;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.bean.GoodsCollectModel;
import com.zenmeto.meeting.model.UserModel;

import java.util.List;

public class NewCollectAdapter extends BaseQuickAdapter<GoodsCollectModel, BaseViewHolder> {

    /**
     * Read once, when the adapter is constructed. A role saved later is not seen by this instance.
     */
    UserModel um = (UserModel) SPHelper.readObj(MyAppLike.mContext, "usermodel");

    public NewCollectAdapter(int layoutResId, List<GoodsCollectModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsCollectModel item) {
        holder.setImageWithImageLoader(R.id.collect_item_icon, item.getGoods().getPhoto().get(0));
        holder.setText(R.id.collect_item_name, item.getGoods().getTitle());
        // Only roles 3 and 4 set the price. For any other role this method leaves the price view
        // untouched.
        if (3 == um.getRole() || 4 == um.getRole()) {
            // Dividing by 100 as a double gives, for a mall_price of 2500, the text "¥25.0". The
            // value must parse as an int through Integer.parseInt.
            holder.setText(R.id.collect_item_price,
                    "¥" + Integer.parseInt(String.valueOf(item.getGoods().getMall_price())) * 1.0 / 100);
        }
        // Delete taps reach the owner's item-child-click listener, which issues the delete
        // request.
        holder.addOnClickListener(R.id.collect_btn_delete);

    }
}
