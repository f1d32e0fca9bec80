/*
 * Renders the company-side list of received applications from CompanyDeliveryModel items. Each row
 * shows the name, an experience/education/category line, a gender icon, the avatar, the submission
 * date, the salary and a status label. All binding happens in the position-taking convert.
 * setContext must be called before binding, because Glide uses the stored context.
 * setOnCompanyDeliveryListener must be called before any tap, because the select-time, refuse and
 * row handlers call the listener without a check. Status and mFlag together decide whether the
 * option area is shown.
 */
package com.zenmeto.meeting.adapter.employ;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.employentity.CompanyDeliveryModel;

import java.util.List;

/**
 * @Description: 公司端 投递管理 适配器
 */
public class CompanyDeliveryAdapter extends BaseQuickAdapter<CompanyDeliveryModel, BaseViewHolder> {

    /**
     * Left empty; the overload below that also receives the position holds all binding.
     */
    @Override
    protected void convert(BaseViewHolder helper, CompanyDeliveryModel item) {

    }
    /**
     * 投递的类型："2" 时隐藏操作区域
     */
    private String mFlag;

    /**
     * Only the value "2" has an effect: at the end of binding it hides the option area on every
     * row, whatever the status.
     */
    public void setFlag(String flag) {
        this.mFlag = flag;
    }

//    点在 选择日期和拒绝区域时 调用这个类
    private CompanyDeliveryListener mListener;

    /**
     * The stored listener is called unchecked from all three click handlers, so it must be set
     * before rows can be tapped.
     */
    public void setOnCompanyDeliveryListener(CompanyDeliveryListener listener){
        this.mListener = listener;
    }

    private Context mContext;
    /**
     * Glide loads avatars with this context, so it has to be set before any row is bound.
     */
    public void setContext(Context context){
        this.mContext = context;
    }


    public CompanyDeliveryAdapter(int layoutResId, List<CompanyDeliveryModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyDeliveryModel item, int position) {
        // The option area is reset to visible first because rows are recycled; statuses "2" and
        // "3" and mFlag "2" hide it again further down.
        helper.getView(R.id.cl_delivery_option).setVisibility(View.VISIBLE);
        helper.getTextView(R.id.tv_user_name).setText(item.getName());
        // Joins three fields with " | "; a null field appears as the text "null" through string
        // concatenation.
        helper.getTextView(R.id.tv_job_info).setText(
                        item.getWork_life()+
                        " | "+
                        item.getEducation()+
                        " | "+
                        item.getCategory_title());
        // Both gender icons are hidden first so a recycled row never keeps the previous item's
        // icon; the sex check below re-shows at most one.
        helper.getImageView(R.id.iv_sex_male).setVisibility(View.GONE);
        helper.getImageView(R.id.iv_sex_female).setVisibility(View.GONE);
        // Keeps only the text before the first space, so a date-time string shows its date part. A
        // value with no space is kept whole, and a null create time throws.
        helper.getTextView(R.id.tv_delivery_time).setText("投递时间："+item.getCreate_time().split(" ")[0]);
        String status = item.getStatus();
        // A switch on a String throws on null, so status must be present. Statuses "2" and "3"
        // also hide the option area, and unknown values clear the label text.
        switch (status){
            case "0":
                helper.getTextView(R.id.tv_other_info).setText("待查看");
                break;
            case "1":
                helper.getTextView(R.id.tv_other_info).setText("已查看");
                break;
            case "2":
                helper.getTextView(R.id.tv_other_info).setText("已邀约");
                helper.getView(R.id.cl_delivery_option).setVisibility(View.GONE);
                break;
            case "3":
                helper.getTextView(R.id.tv_other_info).setText("已拒绝");
                helper.getView(R.id.cl_delivery_option).setVisibility(View.GONE);
                break;
            default:
                helper.getTextView(R.id.tv_other_info).setText("");
        }
//        判断男女
        if ("1".equals(item.getSex())||"0".equals(item.getSex())){
            helper.getImageView(R.id.iv_sex_male).setVisibility(View.VISIBLE);
        }else if ("2".equals(item.getSex())){
            helper.getImageView(R.id.iv_sex_female).setVisibility(View.VISIBLE);
        }
        Glide.with(mContext).load(item.getHead_img())
                .into(helper.getImageView(R.id.iv_user_avatar));
        // Each handler captures this row's item and position and passes the tapped view, so the
        // listener can tell the select-time button, the refuse button and the row container apart.
        helper.getButton(R.id.btn_select_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClick(helper.getButton(R.id.btn_select_time),item,position);
            }
        });
        helper.getButton(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClick(helper.getButton(R.id.btn_refuse),item,position);
            }
        });
        helper.getView(R.id.ll_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(helper.getView(R.id.ll_click),item,position);
            }
        });
        // The refuse button always ends visible and the refused-state button always hidden;
        // nothing in this method varies them by status.
        helper.getButton(R.id.btn_refuse).setVisibility(View.VISIBLE);
        helper.getButton(R.id.btn_refused).setVisibility(View.GONE);
        // This chain sets the same labels as the switch above and also controls visibility:
        // statuses "0"–"3" end VISIBLE (the INVISIBLE call is immediately overridden), and any
        // other value hides the label.
        if ("0".equals(item.getStatus())){
            helper.getTextView(R.id.tv_other_info).setVisibility(View.INVISIBLE);
            helper.getTextView(R.id.tv_other_info).setVisibility(View.VISIBLE);
            helper.getTextView(R.id.tv_other_info).setText("待查看");
        }else if ("2".equals(item.getStatus())){
            helper.getTextView(R.id.tv_other_info).setVisibility(View.INVISIBLE);
            helper.getTextView(R.id.tv_other_info).setVisibility(View.VISIBLE);
            helper.getTextView(R.id.tv_other_info).setText("已邀约");
        }
        else if ("3".equals(item.getStatus())){
            helper.getTextView(R.id.tv_other_info).setVisibility(View.INVISIBLE);
            helper.getTextView(R.id.tv_other_info).setVisibility(View.VISIBLE);
            helper.getTextView(R.id.tv_other_info).setText("已拒绝");
        }else if ("1".equals(item.getStatus())){
            helper.getTextView(R.id.tv_other_info).setVisibility(View.INVISIBLE);
            helper.getTextView(R.id.tv_other_info).setVisibility(View.VISIBLE);
            helper.getTextView(R.id.tv_other_info).setText("已查看");
        }else {
            helper.getTextView(R.id.tv_other_info).setVisibility(View.GONE);
            helper.getTextView(R.id.tv_other_info).setVisibility(View.GONE);
        }
        helper.getTextView(R.id.tv_money).setText(item.getSalary());
        // The first test holds whenever the second does, so this reduces to mFlag being "2". It
        // runs last, so it overrides every status-based visibility set above.
        if (!"1".equals(mFlag) && "2".equals(mFlag)){
            helper.getView(R.id.cl_delivery_option).setVisibility(View.GONE);
        }
    }
    /**
     * @Description: 处理 拒绝 选择日期 item点击区域的回调
     */
    public interface CompanyDeliveryListener {
        /**
         * view is the tapped widget (select-time button, refuse button or row container), item is
         * the bound model, and position is its index at bind time.
         */
        void onClick(View view, CompanyDeliveryModel item, int position);
    }
}
