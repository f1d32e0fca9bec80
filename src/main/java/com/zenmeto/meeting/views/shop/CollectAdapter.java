/*
 * Binds each MyCollectModel to a collection row, showing the goods' first photo, title, price and
 * sold count, and registering the delete button for child-click callbacks. The price source
 * depends on the role of the user model read from shared preferences.
 */
package com.zenmeto.meeting.views.shop;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.MyCollectModel;
import com.zenmeto.meeting.model.UserModel;

import java.util.List;

public class CollectAdapter extends BaseQuickAdapter<MyCollectModel, BaseViewHolder> {

    /**
     * Read once, when the adapter is constructed. A role change saved later is not seen by this
     * instance.
     */
    UserModel um = (UserModel) SPHelper.readObj(MyAppLike.mContext, "usermodel");

    public CollectAdapter(int layoutResId, List<MyCollectModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCollectModel item) {
        // Takes the first photo, so each goods item needs a non-empty photo list.
        holder.setImageWithImageLoader(R.id.collect_item_icon, item.getGoods().getPhoto().get(0));
        holder.setText(R.id.collect_item_name, item.getGoods().getTitle());
        // Role 2 shows mall_price, and other roles show price. Both are divided by 100, so 1999 is
        // shown as "¥19.99".
        if (2 == um.getRole()) {
            // mall_price goes through String.valueOf and Integer.parseInt, so its text must parse
            // as an int, or parseInt throws NumberFormatException.
            holder.setText(R.id.collect_item_price,
                    "¥" + Integer.parseInt(String.valueOf(item.getGoods().getMall_price())) * 1.0 / 100);
        } else {
            holder.setText(R.id.collect_item_price, "¥" + item.getGoods().getPrice() * 1.0 / 100);
        }

        holder.setText(R.id.collect_item_soldnum, "已售" + item.getGoods().getSold_num() + "件");

        // Taps on the delete button reach the owner's item-child-click listener, not the item
        // click listener.
        holder.addOnClickListener(R.id.collect_btn_delete);

    }
}
