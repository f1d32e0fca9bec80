/*
 * Binds the company-side interview management list. Each row shows the avatar, the name, an
 * experience/education/category line, the salary and the submission time, plus a remark block
 * holding the formatted interview time and any note. The flag field selects tab behaviour: "0"
 * offers one enter-interview button, while "1" to "3" show hire and refuse buttons whose
 * visibility follows the result code. In tab "3", the confirmation state also overrides the label.
 * setContext, setFlag and setListener must be called before binding. Button taps go to the
 * listener, while the comment label opens InterviewCommentActivity itself based on the stored
 * role.
 */
package com.zenmeto.meeting.adapter.employ;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.employentity.CompanyInterviewManageModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.InterviewCommentActivity;

import java.util.List;

/**
 * @Description: 公司端 面试管理 列表适配器
 */
public class CompanyManageInterviewAdapter extends BaseQuickAdapter<CompanyInterviewManageModel, BaseViewHolder> {

    /**
     * Read on every bind. Values outside "0" to "3" skip all button setup, so the three function
     * buttons stay hidden.
     */
    private String flag;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Used by Glide for the avatar and to start the comment screen, so it must be set before rows
     * are bound or tapped.
     */
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Called without a null check from every button and row handler.
     */
    private CompanyInterviewManageListener mListener;

    public void setListener(CompanyInterviewManageListener listener) {
        this.mListener = listener;
    }

    public CompanyManageInterviewAdapter(int layoutResId, List<CompanyInterviewManageModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyInterviewManageModel item, int position) {
        // The three function buttons are hidden and the remark shown first, so a recycled row
        // starts from a known state before the flag branches re-enable what they need.
        helper.getButton(R.id.btn_function_left).setVisibility(View.GONE);
        helper.getButton(R.id.btn_function_right).setVisibility(View.GONE);
        helper.getButton(R.id.btn_function_third).setVisibility(View.GONE);
        helper.getTextView(R.id.tv_remark).setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(item.getHead_img())
                .into(helper.getImageView(R.id.iv_user_avatar));
        helper.getTextView(R.id.tv_user_name).setText(item.getName());
        helper.getTextView(R.id.tv_job_info).setText(
                        item.getWork_life() +
                        " | " +
                        item.getEducation() +
                        " | " +
                        item.getCategory_title());
        helper.getTextView(R.id.tv_salary).setText(item.getSalary());
        helper.getTextView(R.id.tv_room_id).setText("投递时间：" + item.getCreate_time());
        helper.getView(R.id.ll_remark).setVisibility(View.VISIBLE);
        // Collects the interview-time line and, only when the remark is non-null and non-empty, a
        // second remark line; a null or empty remark yields a single line.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("面试时间：" + OtherUtils.stampToDate(item.getInterview_time()));
//        备注信息
        if (item.getRemark() != null && !item.getRemark().isEmpty())
            stringBuffer.append("\n备注信息：" + item.getRemark());
        helper.getTextView(R.id.tv_remark).setText(stringBuffer.toString());
        // Only "1" counts as already evaluated; any other value, including null, shows the
        // evaluate prompt.
        if ("1".equals(item.getIs_evaluate())) {
            helper.getTextView(R.id.tv_comment).setText("查看评价");
        } else {
            helper.getTextView(R.id.tv_comment).setText("去评价");
        }
        // For every tab except "1", the time view is narrowed to five ninths of the screen width.
        // Division happens first, so 1080px gives 1080 / 9 * 5 = 600px and 1000px gives 111 * 5 =
        // 555px.
        if (!"1".equals(flag)) {
            ViewGroup.LayoutParams params =helper.getTextView(R.id.tv_room_id).getLayoutParams();
            params.width = OtherUtils.getScreenProperties(mContext).widthPixels / 9 * 5;
            helper.getTextView(R.id.tv_room_id).setLayoutParams(params);
        }
//        进入评价时处理 跳转评价页面
        helper.getTextView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role is read at tap time with an empty-string default. Roles "2" and "5"
                // open the same comment screen with the interview id, a fixed type label and the
                // evaluate flag; any other role does nothing.
                String role = (String) SPHelper.get(context, "role", "");
                if ("2".equals(role)) {
                    Intent intent = new Intent(context, InterviewCommentActivity.class);
                    intent.putExtra("id", item.getInterview_id());
                    intent.putExtra("type", "面试者");
//                    是否已经评价 "1" 表示已评价
                    intent.putExtra("is_evaluate", item.getIs_evaluate());
                    context.startActivity(intent);
                } else if ("5".equals(role)) {
                    item.getIs_evaluate();
                    Intent intent = new Intent(context, InterviewCommentActivity.class);
                    intent.putExtra("id", item.getInterview_id());
                    intent.putExtra("type", "面试者");
                    intent.putExtra("is_evaluate", item.getIs_evaluate());
                    context.startActivity(intent);
                }

            }
        });

        // Tab "0" hides the comment label and shows only the third button, labelled to enter the
        // interview, which forwards taps to the listener.
        if ("0".equals(flag)) {
            helper.getTextView(R.id.tv_comment).setVisibility(View.GONE);
            helper.getButton(R.id.btn_function_third).setText("进入面试");
            helper.getButton(R.id.btn_function_third).setVisibility(View.VISIBLE);
            helper.getButton(R.id.btn_function_third).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClick(helper.getButton(R.id.btn_function_third), item, position);
                }
            });
        } else if ("1".equals(flag) || "2".equals(flag) || "3".equals(flag)) {
            if ("3".equals(flag))
                helper.getTextView(R.id.tv_comment).setVisibility(View.GONE);
            // Tabs "3" and "2" hide the comment label; tab "2" also makes the remark INVISIBLE,
            // keeping its space in the layout.
            if ("3".equals(flag)) {
                helper.getTextView(R.id.tv_comment).setVisibility(View.GONE);
                // With is_confirmed "2", the third button is set visible and then GONE, so it ends
                // hidden at this point; the is_confirmed switch further down is what finally shows
                // it.
                if ("2".equals(item.getIs_confirmed())) {
                    helper.getButton(R.id.btn_function_third).setVisibility(View.VISIBLE);
                    helper.getButton(R.id.btn_function_third).setVisibility(View.GONE);
                    helper.getButton(R.id.btn_function_third).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onClick(helper.getButton(R.id.btn_function_third), item, position);
                        }
                    });
                } else {
                    helper.getButton(R.id.btn_function_third).setVisibility(View.GONE);
                }
            } else if ("2".equals(flag)) {
                helper.getTextView(R.id.tv_comment).setVisibility(View.GONE);
                helper.getTextView(R.id.tv_remark).setVisibility(View.INVISIBLE);
            }
            // In tabs "1" to "3", the hire and refuse buttons start visible. The result switch
            // below hides them for every result except "0", and except "-1" in tab "3", where they
            // stay visible.
            helper.getButton(R.id.btn_function_left).setVisibility(View.VISIBLE);
            helper.getButton(R.id.btn_function_right).setVisibility(View.VISIBLE);
            helper.getButton(R.id.btn_function_left).setText("同意录用");
            helper.getButton(R.id.btn_function_right).setText("拒绝");
            // The option area is hidden, then re-shown only when the tab is "1" and the result is
            // not "2"; the two brace-less ifs nest, so both conditions must hold.
            helper.getView(R.id.cl_delivery_option).setVisibility(View.GONE);
            if ("1".equals(flag))
            if (!"2".equals(item.getResult()))
                helper.getView(R.id.cl_delivery_option).setVisibility(View.VISIBLE);

            helper.getButton(R.id.btn_function_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClick(helper.getButton(R.id.btn_function_left), item, position);
                }
            });
            helper.getButton(R.id.btn_function_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClick(helper.getButton(R.id.btn_function_right), item, position);
                }
            });
            helper.getView(R.id.ll_click).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClick(helper.getView(R.id.ll_click), item, position);
                }
            });
//           结果：-1 拒绝，0 待回复，1 录用，2 已发offer
            helper.getTextView(R.id.tv_other_info).setVisibility(View.VISIBLE);
            // A switch on a String throws on null, so result must be present. An unmatched result
            // hides the label and both buttons and shows the third button labelled for time
            // selection.
            switch (item.getResult()) {
                case "-1":
                    // In tab "3", a refused result leaves the label text and buttons untouched;
                    // the is_confirmed switch below supplies the label in that tab.
                    if ("3".equals(flag))
                        break;
                    helper.getTextView(R.id.tv_other_info).setText("已拒绝");
                    helper.getButton(R.id.btn_function_left).setVisibility(View.GONE);
                    helper.getButton(R.id.btn_function_right).setVisibility(View.GONE);
                    break;
                case "0":
                    helper.getTextView(R.id.tv_other_info).setText("待回复");
                    break;
                case "1":
                    helper.getTextView(R.id.tv_other_info).setText("已录用");
                    helper.getButton(R.id.btn_function_left).setVisibility(View.GONE);
                    helper.getButton(R.id.btn_function_right).setVisibility(View.GONE);
                    break;
                case "2":
                    helper.getTextView(R.id.tv_other_info).setText("已发offer");
                    helper.getButton(R.id.btn_function_left).setVisibility(View.GONE);
                    helper.getButton(R.id.btn_function_right).setVisibility(View.GONE);
                    break;
                default:
                    helper.getTextView(R.id.tv_other_info).setVisibility(View.GONE);
                    helper.getButton(R.id.btn_function_left).setVisibility(View.GONE);
                    helper.getButton(R.id.btn_function_right).setVisibility(View.GONE);
                    helper.getButton(R.id.btn_function_third).setVisibility(View.VISIBLE);
                    helper.getButton(R.id.btn_function_third).setText("选择时间");
            }
            // This runs after the result switch, so in tab "3" the confirmation label replaces the
            // result label. "0" means chosen and "1" confirmed. "2" means not chosen, shows the
            // remark, and shows a select-time third button wired to the listener. Other values
            // keep the result label, and a null value throws.
            if ("3".equals(flag)){
                switch (item.getIs_confirmed()) {
                    case "0":
                        helper.getTextView(R.id.tv_other_info).setText("已选择");
                        break;
                    case "1":
                        helper.getTextView(R.id.tv_other_info).setText("已确认");
                        break;
                    case "2":
                        helper.getTextView(R.id.tv_other_info).setText("未选择");
                        helper.getView(R.id.ll_remark).setVisibility(View.VISIBLE);
                        helper.getButton(R.id.btn_function_third).setVisibility(View.VISIBLE);
                        helper.getButton(R.id.btn_function_third).setText("选择时间");
                        helper.getButton(R.id.btn_function_third).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mListener.onClick(helper.getButton(R.id.btn_function_third), item, position);
                            }
                        });
                        break;
                }
            }

        }

    }

    /**
     * Empty; all binding happens in the position-taking overload above.
     */
    @Override
    protected void convert(BaseViewHolder helper, CompanyInterviewManageModel item) {

    }

    public interface CompanyInterviewManageListener {
        /**
         * view is one of the three function buttons or the row container, item is the bound model,
         * and position is its index at bind time.
         */
        void onClick(View view, CompanyInterviewManageModel item, int position);
    }

}
