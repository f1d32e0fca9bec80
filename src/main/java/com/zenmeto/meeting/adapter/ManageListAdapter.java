/*
 * Binds one user per row: a round avatar, the nickname, the level, the signature, a gender icon
 * and an is_auth badge. The delete button is registered as a child click, so the screen that hosts
 * the list handles removal through the base adapter's child-click callback.
 */
package com.zenmeto.meeting.adapter;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.UserModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ManageListAdapter extends BaseQuickAdapter<UserModel,BaseViewHolder> {

    public ManageListAdapter(int layoutResId, List<UserModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserModel item) {
        holder.setCircleWithImageLoader(R.id.manage_item_icon,item.getFace());
        MLogHelper.i("isAuth",""+item.getRole());
        // A role of "1" hides the is_auth view. Any other role shows it, including null, because
        // "1".equals(null) is false.
        if ("1".equals(item.getRole())){
            holder.setVisible(R.id.is_auth,false);
        }else{
            holder.setVisible(R.id.is_auth,true);
        }
        holder.setText(R.id.manage_item_name,item.getNickname());
        // Only sex 2 gets the girl icon; 1 and any other value, such as 0, fall through to the boy
        // icon.
        if(1==item.getSex()){
            ((CircleImageView)holder.getView(R.id.manage_item_sex)).setImageResource((R.drawable.sex_boy));
        }else if(2==item.getSex()){
            ((CircleImageView)holder.getView(R.id.manage_item_sex)).setImageResource((R.drawable.sex_girl));
        }else {
            ((CircleImageView)holder.getView(R.id.manage_item_sex)).setImageResource((R.drawable.sex_boy));
        }
        // Concatenating with a leading space turns the value into text, so a null object here
        // would appear as " null".
        holder.setText(R.id.manage_item_level," "+item.getLevel());
        holder.setText(R.id.manage_item_sign," "+item.getIm_sig());
        holder.addOnClickListener(R.id.manage_item_delete);
    }
}
