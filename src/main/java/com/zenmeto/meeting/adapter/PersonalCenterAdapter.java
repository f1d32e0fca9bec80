/*
 * Fills each personal-center menu row with an icon, a title and a count button. The counts come
 * from three strings read through SPHelper under "interviewNum", "deliveryNum" and
 * "certUnLookNum". Each count is shown only on rows whose tag matches it. The nested model holds
 * the row's name, image resource and tag. Two QBadgeView objects are built on the first bound row
 * and kept across rows, and the else branches hide them; the setters store counts passed in from
 * outside.
 */
package com.zenmeto.meeting.adapter;

import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class PersonalCenterAdapter extends BaseQuickAdapter<PersonalCenterAdapter.PersonalCenterModel, BaseViewHolder> {
    /**
     * Created on the first bind and reused for every later row, so each setup chain below runs
     * once per adapter.
     */
    private QBadgeView target1, target2;
    private String mDeliveryNum;//绑定的外部变量：投递箱

    /**
     * Normalises a numeric string through Integer, so "007" is stored as "7". A null or
     * non-numeric string makes parseInt throw NumberFormatException and leaves the field
     * unchanged.
     */
    public void setNewInterviewNum(String num) {
        Integer i = Integer.parseInt(num);
        this.mNewInterviewNum = "" + i;
    }

    public void setmDeliveryNum(String num) {
        this.mDeliveryNum = num;
    }

    private String mNewInterviewNum;//绑定的外部变量：管理会议

    public PersonalCenterAdapter(int layoutResId, List<PersonalCenterModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalCenterModel item, int position) {
        // Hides the count button at the start of every bind because holders are recycled; a row
        // whose tag matches none of the checks below keeps it hidden.
        helper.getButton(R.id.btn_target).setVisibility(View.GONE);
        Glide.with(mContext)
                .load(item.getImg())
                .into(helper.getImageView(R.id.iv_img));

        helper.getTextView(R.id.tv_title).setText(item.getName());
        if (target1 == null) {
            target1 = new QBadgeView(mContext);
            target1
                    .setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setShowShadow(false)
                    .setBadgeBackgroundColor(ActivityCompat.getColor(mContext, R.color.red))
                    .setBadgeTextColor(ActivityCompat.getColor(mContext, R.color.white))
                    .setGravityOffset(1, true)
                    .setBadgePadding(0, true);
        }
        if (target2 == null) {
            target2 = new QBadgeView(mContext);
            target2
                    .setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setShowShadow(false)
                    .setBadgeBackgroundColor(ActivityCompat.getColor(mContext, R.color.red))
                    .setBadgeTextColor(ActivityCompat.getColor(mContext, R.color.white))
                    .setGravityOffset(1, true)
                    .setBadgePadding(0, true);
        }
        // Missing keys default to "", and the casts assume the stored values are Strings; a value
        // of another type would throw ClassCastException here.
        String manageMeeting = (String) SPHelper.get(mContext, "interviewNum", "");
        String resumeBox = (String) SPHelper.get(mContext, "deliveryNum", "");
        String certUnLookNum = (String) SPHelper.get(mContext, "certUnLookNum", "");
        // Both "0" and "" mean nothing to show. Example: deliveryNum "3" on a "resumeBox" or
        // "sendResume" row makes the button visible with the text 3.
        if (!("0").equals(resumeBox) && !resumeBox.isEmpty()
                && (("sendResume").equals(item.getTag()) || ("resumeBox").equals(item.getTag()))) {
            helper.getButton(R.id.btn_target).setVisibility(View.VISIBLE);
            helper.getButton(R.id.btn_target).setText(resumeBox);
        } else {
            target1.hide(true);
        }

        // All three checks write the same button in sequence, so a later match would overwrite an
        // earlier one; with the tags tested here, each tag matches at most one check.
        if (!("0").equals(manageMeeting) && !manageMeeting.isEmpty()
                && (("meetingTime").equals(item.getTag()) || ("manageMeeting").equals(item.getTag()))) {
            helper.getButton(R.id.btn_target).setVisibility(View.VISIBLE);
            helper.getButton(R.id.btn_target).setText(manageMeeting);
        } else {
            target2.hide(true);
        }

        // Only "identification" rows show the certificate count.
        if (!("0").equals(certUnLookNum) && !certUnLookNum.isEmpty()
                && ("identification").equals(item.getTag())) {
            helper.getButton(R.id.btn_target).setVisibility(View.VISIBLE);
            helper.getButton(R.id.btn_target).setText(certUnLookNum);
        } else {
            target2.hide(true);
        }

    }

    /**
     * Left empty; all row binding is done in the three-argument form above.
     */
    @Override
    protected void convert(BaseViewHolder helper, PersonalCenterModel item) {

    }

    /**
     * The two-argument constructor leaves tag null, and a null tag fails every equals check in
     * convert, so such rows never show a count.
     */
    public static class PersonalCenterModel {
        private String name;
        private String tag;
        private int img;

        public PersonalCenterModel(String name, int img) {
            this.name = name;
            this.img = img;
        }

        public PersonalCenterModel(String name, int img, String tag) {
            this.name = name;
            this.img = img;
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }
    }
}
