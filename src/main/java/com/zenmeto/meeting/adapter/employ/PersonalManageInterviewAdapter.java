/*
 * Binds the candidate's interview invitations to list rows, with the flag choosing the mode. Flag
 * "0" offers entering the interview. Flag "3" offers agreeing or a coordination remark and then
 * falls through to the result display shared with "1" and "2". That display can swap in agree and
 * reject buttons when an offer was sent. Row and button taps go to the
 * PersonalInterviewManageListener. The comment label instead opens InterviewCommentActivity
 * itself, using the context field. Flag, context and listener must be set before rows bind or are
 * tapped, since convert switches on the flag and the handlers use the other two directly.
 */
package com.zenmeto.meeting.adapter.employ;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.PersonalManageInterviewModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.InterviewCommentActivity;

import java.util.List;

/**
 * 我的邀约
 */

public class PersonalManageInterviewAdapter extends BaseQuickAdapter<PersonalManageInterviewModel, BaseViewHolder> {

    /**
     * A single sink for row and button taps. The view argument tells which control was pressed.
     */
    private PersonalInterviewManageListener mListener;

    public void setListener(PersonalInterviewManageListener listener) {
        this.mListener = listener;
    }

    public PersonalManageInterviewAdapter(int layoutResId, List<PersonalManageInterviewModel> data) {
        super(layoutResId, data);
    }

    /**
     * convert switches on this value, so it must be set before the first bind.
     */
    private String flag;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Used only to start InterviewCommentActivity from the comment label.
     */
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PersonalManageInterviewModel item, final int position) {
        // Reset on every bind because flag "2" later makes tv_remark INVISIBLE and row views are
        // reused.
        helper.getTextView(R.id.tv_remark).setVisibility(View.VISIBLE);

        helper.getTextView(R.id.tv_company_name).setText(item.getCompany_title());
        helper.getTextView(R.id.tv_job).setText(item.getCategory_title());
        helper.getTextView(R.id.tv_job_info).setText(item.getDistrict() + " | " + item.getWork_life() + " | " + item.getEducation());
        helper.getTextView(R.id.tv_remark).setText("面试时间：" + OtherUtils.stampToDate(item.getInterview_time()));
        helper.getTextView(R.id.tv_money).setText(item.getSalary());
        Glide.with(mContext).load(item.getCompany_log()).into(helper.getImageView(R.id.iv_user_avatar));
        // Both side buttons start hidden, and each mode below turns on only the ones it needs.
        helper.getButton(R.id.btn_function_left).setVisibility(View.GONE);
        helper.getButton(R.id.btn_function_right).setVisibility(View.GONE);
        helper.getTextView(R.id.tv_room_id).setText(item.getDevelopment() + " | " + item.getCompany_size() + " | " + item.getIndustry_field());
        // An is_p_evaluate of "1" means an evaluation already exists, so the label offers to view
        // it. Any other value, including null, offers to write one.
        if ("1".equals(item.getIs_p_evaluate())) {
            helper.getTextView(R.id.tv_comment).setText("查看评价");
        } else {
            helper.getTextView(R.id.tv_comment).setText("去评价");
        }
        helper.getTextView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry the evaluation state, the fixed interviewer role text and the
                // interview id to the comment screen.
                Intent intent = new Intent(context, InterviewCommentActivity.class);
                intent.putExtra("is_evaluate", item.getIs_p_evaluate());
                intent.putExtra("type", "面试官");
                intent.putExtra("id", item.getInterview_id());
                context.startActivity(intent);
            }
        });
        helper.getView(R.id.ll_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(helper.getView(R.id.ll_click), item, position);
            }
        });
        // A flag outside "0" to "3" matches no case and leaves the side buttons hidden.
        switch (flag) {
            case "0":
                helper.getButton(R.id.btn_function_third).setText("进入面试");
                helper.getButton(R.id.btn_function_third).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onClick(helper.getButton(R.id.btn_function_third), item, position);
                    }
                });
                helper.getButton(R.id.btn_function_third).setVisibility(View.VISIBLE);
                break;
            // Agree is always shown in this mode. The remark button is hidden once is_confirmed is
            // "2".
            case "3":


                helper.getButton(R.id.btn_function_left).setVisibility(View.VISIBLE);
                if ("2".equals(item.getIs_confirmed())) {
                    helper.getButton(R.id.btn_function_right).setVisibility(View.GONE);
                } else {
                    helper.getButton(R.id.btn_function_right).setVisibility(View.VISIBLE);
                }

                helper.getButton(R.id.btn_function_left).setText("同意");
                helper.getButton(R.id.btn_function_right).setText("协调备注");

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

                // A non-empty remark is appended on a second line under the interview time.
                if (item.getRemark() != null && !item.getRemark().isEmpty()) {
                    helper.getTextView(R.id.tv_remark).setText("面试时间：" + OtherUtils.stampToDate(item.getInterview_time()) + "\n" + "备注信息：" + item.getRemark());
                }
                // falls through to the shared result handling below
            case "1":
            case "2":
                // Reached by flags "1" and "2" and by fall-through from "3". Flag "3" hides only
                // the comment label. Flag "2" also hides the remark, and INVISIBLE keeps its space
                // in the layout.
                if ("3".equals(flag)) {
                    helper.getTextView(R.id.tv_comment).setVisibility(View.GONE);
                } else if ("2".equals(flag)) {
                    helper.getTextView(R.id.tv_comment).setVisibility(View.GONE);
                    helper.getTextView(R.id.tv_remark).setVisibility(View.INVISIBLE);
                }
                // Result codes: "-1" declined, "0" awaiting reply, "1" hired, "2" offer sent. Only
                // "2" changes the buttons. Take flag "3", is_confirmed "2" and result "2": the
                // right button is hidden as a remark button, then relabelled reject and made
                // visible, and the left button becomes agree for the offer.
                switch (item.getResult()) {
                    case "-1":
                        helper.getTextView(R.id.tv_other_info).setText("已拒绝");
                        break;
                    case "0":
                        helper.getTextView(R.id.tv_other_info).setText("待回复");
                        break;
                    case "1":
                        helper.getTextView(R.id.tv_other_info).setText("已录用");
                        break;
                    case "2":
                        helper.getTextView(R.id.tv_other_info).setText("已发offer");
                        helper.getButton(R.id.btn_function_left).setText("同意");
                        helper.getButton(R.id.btn_function_right).setText("拒绝");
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
                        helper.getButton(R.id.btn_function_left).setVisibility(View.VISIBLE);
                        helper.getButton(R.id.btn_function_right).setVisibility(View.VISIBLE);
                        break;
                }
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalManageInterviewModel item) {

    }

    /**
     * One callback serves the row, the side buttons and the enter button. The host tells them
     * apart by the view passed in.
     */
    public interface PersonalInterviewManageListener {
        void onClick(View view, PersonalManageInterviewModel item, int position);
    }
}
