/*
 * Fills each video row from an InfomationModel: the title with an optional pinned icon, the cover,
 * the author avatar and nickname, the like and comment counts, and the reward label. The icons and
 * colours for the like and reward states are chosen from 0/1 flags. Click handling for four child
 * views is registered so the owning screen can react through the base adapter's child-click
 * mechanism.
 */
package com.zenmeto.meeting.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.decoration.FragHomeTypeDecoration;
import com.zenmeto.meeting.model.InfomationModel;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<InfomationModel,BaseViewHolder> {
    /**
     * Created once per adapter instance with 10dp converted to pixels.
     */
    FragHomeTypeDecoration decoration = new FragHomeTypeDecoration(ScreenHelper.dp2px(MyAppLike.mContext,10));
    public VideoListAdapter(int layoutResId, List<InfomationModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfomationModel item) {
        TextView view = helper.getView(R.id.video_title);
        String istop = item.getIstop();

        // Only the string "1" marks a pinned item; comparing from the literal side keeps a null
        // istop from throwing.
        if("1".equals(istop)) {
            // The "[.TOP.]" placeholder reserves characters for the image span to replace; the
            // trailing space separates the icon from the title.
            SpannableString spannableString = new SpannableString("[.TOP.] " + item.getTitle());
            Drawable drawable = MyAppLike.mContext.getResources().getDrawable(R.drawable.icon_set_top);
            // Bounds run from (8,10) to the intrinsic size, so the drawn icon is 8px narrower and
            // 10px shorter than the drawable's natural size.
            drawable.setBounds(8, 10, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            // The span covers exactly the placeholder's length, so only those characters become
            // the icon and the title text stays visible.
            spannableString.setSpan(imageSpan, 0, "[.TOP.]".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            view.setText(spannableString);
        }else {
            view.setText(item.getTitle());
        }
        helper.setImageWithImageLoader(R.id.video_back_pic,item.getCover_url());
        // getAuthor() is dereferenced here and on the next line with no check, so every item needs
        // an author.
        helper.setCircleWithImageLoader(R.id.video_icon,item.getAuthor().getFace());
        helper.setText(R.id.video_name,item.getAuthor().getNickname());
        TextView zan_num = helper.getView(R.id.video_zan_num);
        // Concatenating with an empty string turns the count into a String before display.
        helper.setText(R.id.video_zan_num,"" + item.getZan());
        helper.setText(R.id.video_comm_num,"" + item.getComments_count());


        // Rows are recycled, so each state has to set its icon explicitly; an is_zan value other
        // than 0 or 1 leaves whatever icon the recycled view last showed.
        if(item.getIs_zan() == 0){
            zan_num.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan,0,0,0);
        }else if(1 == item.getIs_zan()){
            zan_num.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed,0,0,0);
        }

        // This follows the same 0/1 pattern: 0 shows the reward prompt in the explain colour, and
        // 1 shows the rewarded text in red. Other values keep the previous row's text and colour.
        if(item.getIs_rewarded() == 0 ){
            helper.setText(R.id.video_reward,"打赏");
            helper.setTextColor(R.id.video_reward, ActivityCompat.getColor(MyAppLike.mContext,R.color.explain));
        }else if(1 == item.getIs_rewarded()){
            helper.setText(R.id.video_reward,"已打赏");
            helper.setTextColor(R.id.video_reward, ActivityCompat.getColor(MyAppLike.mContext,R.color.red));
        }
        // Registering these ids routes taps on the like, comment, avatar and reward views to the
        // adapter's child click listener.
        helper.addOnClickListener(R.id.video_zan_num);
        helper.addOnClickListener(R.id.video_comm_num);
        helper.addOnClickListener(R.id.video_icon);
        helper.addOnClickListener(R.id.video_reward);
    }
}
