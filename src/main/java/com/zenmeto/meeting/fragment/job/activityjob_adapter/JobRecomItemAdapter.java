/*
 * Binds JobModel rows in one of two layouts, chosen by the role stored in preferences through
 * SPHelper. Roles "5" and "6" get a resume card with name, sex icon, avatar and summary, and any
 * other role gets a job card with title, salary, company logo, address and distance. Every row
 * also has a selection box that flips the item's own select flag in place, and a detail area whose
 * taps are passed on to the registered listener with the item and its bound position.
 */
package com.zenmeto.meeting.fragment.job.activityjob_adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.bean.JobModel;
import com.zenmeto.meeting.utils.OtherUtils;

import java.util.List;
import java.util.Objects;

/**
 * 职位/简历列表adapter，按角色切换显示
 */

public class JobRecomItemAdapter extends BaseQuickAdapter<JobModel, BaseViewHolder> {


    /**
     * Overwritten from preferences on every bind, so a value given through setRole lasts only
     * until the next row is bound.
     */
    private String role;
    /**
     * Called from each row's detail click handler, so it should be set before rows can be tapped.
     */
    private OnClickDetailListener mListener;
    /**
     * Read in convert, so a change affects only rows bound after it.
     */
    private boolean showSelection = false;

    public interface OnClickDetailListener {
        void onClick(View view, Object entity, int position);
    }

    public void setOnClickDetailListener(OnClickDetailListener listener) {
        this.mListener = listener;
    }

    public String getRole() {
        return role;
    }

    public JobRecomItemAdapter(int layoutResId, List<JobModel> data) {
        super(layoutResId, data);
    }

    //是否显示选择框
    public void needSelection(boolean needIt) {
        this.showSelection = needIt;
    }

    public void setRole(String role) {
        this.role = role;
    }


    @Override
    protected void convert(BaseViewHolder helper, final JobModel item, final int position) {
        // Defaults to "" when no role is stored, which selects the job card.
        role = (String) SPHelper.get(mContext, "role", "");
        // Both containers are hidden first so a recycled row shows only the one chosen below; the
        // try blocks swallow the exception thrown when a layout lacks that view.
        try {
            helper.getView(R.id.rl_position).setVisibility(View.GONE);
        } catch (Exception e) {

        }
        try {
            helper.getView(R.id.rl_resume).setVisibility(View.GONE);
        } catch (Exception e) {

        }

        // For example, role "5" shows the resume card, while role "3" or "" shows the job card.
        if (!"5".equals(role) && !"6".equals(role)) {
            helper.getView(R.id.rl_position).setVisibility(View.VISIBLE);
        } else {
            try {
                helper.getView(R.id.rl_resume).setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }
        }

        if (!"5".equals(role) && !"6".equals(role)) {
            helper.setText(R.id.job_item_name, item.getCategory_title());
            helper.setText(R.id.job_item_money, item.getSalary());
            helper.setText(R.id.job_item_workTime, item.getWork_life());
            helper.setText(R.id.job_item_edu, item.getEducation());
            if (item.getCreate_time() != null) {
                // Keeps only the text before the first space of the formatted timestamp.
                helper.setText(R.id.job_item_pushTime, OtherUtils.stampToDate(item.getCreate_time() + "").split(" ")[0]);
            }
            Glide.with(helper.getImageView(R.id.job_item_companyLogo).getContext()).load(item.getLogo()).into(helper.getImageView(R.id.job_item_companyLogo));
            helper.setText(R.id.job_item_companyName, item.getCompany_name());
            helper.setText(R.id.job_item_companyLocate, item.getAddress());
            helper.setText(R.id.job_item_wayForMe, item.getDistance());
        } else {
            helper.setText(R.id.name, item.getName());
            // Joins work life, education and title with " | " separators on one line.
            helper.setText(R.id.category, item.getWork_life() + "  |  "
                    + item.getEducation() + "  |  " + item.getCategory_title());
            helper.setText(R.id.salary, item.getSalary());
            helper.setText(R.id.desc, item.getDesc());

            TextView textView = (TextView) helper.getView(R.id.name);
            // Objects.equals makes the null check unneeded. Sex "1" gets the boy icon and "2" the
            // girl icon, and anything else clears the drawable so a recycled row doesn't keep an
            // old icon.
            if (Objects.equals(item.getSex(), "1"))
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.sex_boy, 0);
            else if (Objects.equals(item.getSex(), "2"))
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.sex_girl, 0);
            else
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            MyAppLike.getImageLoader().displayImage(item.getHead_img(), (ImageView) helper.getView(R.id.circleImageView));
        }

        if (showSelection) {
            helper.getView(R.id.rl_selection).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.rl_selection).setVisibility(View.GONE);
        }

        // The icons are set from the stored flag on every bind because row views are reused for
        // other items.
        if (item.isSelect()) {
            helper.getImageView(R.id.iv_option_normal).setVisibility(View.GONE);
            helper.getImageView(R.id.iv_option_selected).setVisibility(View.VISIBLE);
        } else {
            helper.getImageView(R.id.iv_option_normal).setVisibility(View.VISIBLE);
            helper.getImageView(R.id.iv_option_selected).setVisibility(View.GONE);
        }

        // The flag is toggled on the model itself and the icons are updated directly without
        // rebinding, so selections live in the data list.
        helper.getView(R.id.rl_selection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isSelect()) {
                    helper.getImageView(R.id.iv_option_normal).setVisibility(View.GONE);
                    helper.getImageView(R.id.iv_option_selected).setVisibility(View.VISIBLE);
                    item.setSelect(true);

                } else {
                    helper.getImageView(R.id.iv_option_normal).setVisibility(View.VISIBLE);
                    helper.getImageView(R.id.iv_option_selected).setVisibility(View.GONE);
                    item.setSelect(false);

                }
            }
        });

        // The position is captured at bind time, so the listener receives the position from when
        // the row was last bound.
        helper.getView(R.id.rl_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClick(view, item, position);
            }
        });

    }

    @Override
    protected void convert(BaseViewHolder helper, JobModel item) {
    }

}
