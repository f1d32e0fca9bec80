/*
 * Binds a user's job applications to RecyclerView rows. The position-aware convert fills the text
 * fields, loads the logo with Glide, and decides which action buttons to show from mFlag and the
 * record's status. Every tap on the row body or a button goes to the one PersonalDeliveryListener,
 * with the view, the record and the position. The context and the listener must be set before rows
 * bind or are tapped, because convert and the click handlers read those fields directly.
 */
package com.zenmeto.meeting.adapter.employ;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.employentity.PersonalDeliveryModel;

import java.util.List;

public class PersonalDeliveryAdapter extends BaseQuickAdapter<PersonalDeliveryModel, BaseViewHolder> {

    /**
     * Receives taps from the row body and both buttons. The handlers call it directly, so it must
     * be set before any row can be tapped.
     */
    private PersonalDeliveryListener mListener;

    /**
     * Only the value "2" is checked. It turns on the accept-invitation and decline-invitation
     * buttons.
     */
    private String mFlag;

    public PersonalDeliveryAdapter(int layoutResId, List<PersonalDeliveryModel> data) {
        super(layoutResId, data);
    }

    public void setFlag(String flag) {
        this.mFlag = flag;
    }

    public void setOnPersonalDeliveryListener(PersonalDeliveryListener listener) {
        this.mListener = listener;
    }

    /**
     * Glide uses this context in convert, so set it before the list binds.
     */
    private Context mContext;

    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PersonalDeliveryModel item, final int position) {
        Glide.with(mContext).load(item.getLogo()).into(helper.getImageView(R.id.iv_user_avatar));
        helper.getTextView(R.id.tv_company_name).setText(item.getCompany_title());
        helper.getTextView(R.id.tv_user_name).setText(item.getCategory_title());
        helper.getTextView(R.id.tv_remark).setText("投递时间：" + item.getCreate_time());
        helper.getTextView(R.id.tv_money).setText(item.getSalary());

        helper.getTextView(R.id.tv_job_info).setText(item.getDistrict() + "  |  " + item.getWork_life() + "  |  " + item.getEducation());
        helper.getTextView(R.id.tv_room_id).setText(item.getDevelopment() + "  |  " + item.getCompany_size() + "  |  " + item.getIndustry_field());

        // All three buttons are hidden first because row views are recycled. Without this, a
        // button shown for an earlier record would stay visible on this one.
        helper.getButton(R.id.btn_function_left).setVisibility(View.GONE);
        helper.getButton(R.id.btn_function_right).setVisibility(View.GONE);
        helper.getButton(R.id.btn_function_third).setVisibility(View.GONE);

        // With flag "2", both buttons get their text and listener on every bind. They only become
        // visible while status is "0" or "1". For status "2" or "3" they stay hidden by the reset
        // above.
        if ("2".equals(mFlag)) {
            if ("0".equals(item.getStatus()) || "1".equals(item.getStatus())) {
                helper.getButton(R.id.btn_function_left).setVisibility(View.VISIBLE);
            }
            helper.getButton(R.id.btn_function_left).setText("同意邀约");
            helper.getButton(R.id.btn_function_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClick(helper.getButton(R.id.btn_function_left), item, position);
                }
            });
            if ("0".equals(item.getStatus()) || "1".equals(item.getStatus())) {
                helper.getButton(R.id.btn_function_right).setVisibility(View.VISIBLE);
            }
            helper.getButton(R.id.btn_function_right).setText("拒绝邀约");
            helper.getButton(R.id.btn_function_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClick(helper.getButton(R.id.btn_function_right), item, position);
                }
            });
        }

        helper.getView(R.id.ll_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(helper.getView(R.id.ll_click), item, position);
            }
        });
        // Maps status codes to labels: "0" is awaiting viewing, "1" viewed, "2" accepted and "3"
        // declined.
        switch (item.getStatus()) {
            case "0":
                helper.getTextView(R.id.tv_status).setText("待查看");
                break;
            case "1":
                helper.getTextView(R.id.tv_status).setText("已查看");
                break;
            case "2":
                helper.getTextView(R.id.tv_status).setText("已同意");
                break;
            case "3":
                helper.getTextView(R.id.tv_status).setText("已拒绝");
                break;
        }
    }

    /**
     * The three-argument convert does all the binding, so this overload is left empty.
     */
    @Override
    protected void convert(BaseViewHolder helper, PersonalDeliveryModel item) {

    }

    /**
     * Passing the view tells the host which control was tapped.
     */
    public interface PersonalDeliveryListener {
        void onClick(View view, PersonalDeliveryModel item, int position);
    }

}
