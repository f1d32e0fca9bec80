/*
 * Binds interview rooms to list rows for either side of an interview. Items are typed as Object,
 * and the role decides which model class is read from them. For role "company", the company's
 * title and logo fill the left side and the candidate's fill the right; for "personal" the sides
 * are swapped. The one button shows a playback or enter-room label chosen by flag2 and passes taps
 * to the listener when one is set.
 */
package com.zenmeto.meeting.adapter.employ;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.PersonalManageInterviewModel;
import com.zenmeto.meeting.bean.employentity.CompanyInterviewManageModel;
import com.zenmeto.meeting.utils.OtherUtils;

import java.util.List;

public class PreInterviewAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    private String flag;

    /**
     * "watchVideo" labels the button for playback, and any other value, including null, labels it
     * for entering the room.
     */
    private String flag2;

    public String getFlag2() {
        return flag2;
    }

    public void setFlag2(String flag2) {
        this.flag2 = flag2;
    }

    /**
     * Only "company" and "personal" fill the row content. Any other role binds just the button.
     */
    private String mRole;

    public void setRole(String role) {
        this.mRole = role;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private Context context;

    private PreInterviewManageListener mListener;

    public void setListener(PreInterviewManageListener listener) {
        this.mListener = listener;
    }

    public PreInterviewAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Object item, final int position) {

        // An item whose class does not match the role is skipped, so the row's texts and images
        // keep whatever the reused view last showed.
        if ("company".equals(mRole)) {
            if (item instanceof CompanyInterviewManageModel) {
                CompanyInterviewManageModel model = (CompanyInterviewManageModel) item;
                helper.getTextView(R.id.tv_left_name).setText(model.getCompany_title());
                helper.getTextView(R.id.tv_right_name).setText(model.getName());
                Glide.with(mContext).load(model.getCompany_logo()).into(helper.getImageView(R.id.iv_left_avatar));
                Glide.with(mContext).load(model.getHead_img()).into(helper.getImageView(R.id.iv_right_avatar));
                OtherUtils.stampToDate(model.getInterview_time());
                helper.getTextView(R.id.tv_remark).setText("面试时间：" + OtherUtils.stampToDate(model.getInterview_time()));
                helper.getTextView(R.id.tv_job).setText("面试岗位：" + model.getCategory_title());
            }
        } else if ("personal".equals(mRole)) {
            if (item instanceof PersonalManageInterviewModel) {
                PersonalManageInterviewModel model = (PersonalManageInterviewModel) item;
                // Mirrors the company branch: here the company appears on the right and the
                // candidate on the left.
                helper.getTextView(R.id.tv_right_name).setText(model.getCompany_title());
                helper.getTextView(R.id.tv_left_name).setText(model.getName());
                Glide.with(mContext).load(model.getCompany_log()).into(helper.getImageView(R.id.iv_right_avatar));
                Glide.with(mContext).load(model.getHead_img()).into(helper.getImageView(R.id.iv_left_avatar));
                helper.getTextView(R.id.tv_remark).setText("面试时间：" + OtherUtils.stampToDate(model.getInterview_time()));
                helper.getTextView(R.id.tv_job).setText("面试岗位：" + model.getCategory_title());
            }
        }
        // The label is set on every bind, so a reused row never keeps the label of a different
        // mode.
        if ("watchVideo".equals(flag2)) {
            helper.getButton(R.id.btn_enter_interview).setText("视频回放");
        } else {
            helper.getButton(R.id.btn_enter_interview).setText("进入房间");
        }
        helper.getButton(R.id.btn_enter_interview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is set, the tap is ignored.
                if (mListener != null) {
                    mListener.onClick(helper.getButton(R.id.btn_enter_interview), item, position);
                }
            }
        });

    }


    /**
     * All binding is done in the three-argument convert, so this overload stays empty.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }

    public interface PreInterviewManageListener {

        /**
         * The object is the same list element that was bound, so its class follows the role in
         * use.
         */
        void onClick(View view, Object object, int position);

    }
}
