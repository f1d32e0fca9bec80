/*
 * Shows two kinds of review rows, personal reviews and company reviews, through two nested
 * adapters that share the static helpers below. For each row, an adapter gathers two groups of
 * five star ImageViews and lights as many stars in each group as the row's two scores. It then
 * lets setInfo fill in the avatar, the masked name, the date, the review text and the two score
 * titles picked by the role string. The helpers keep no state and work only on the holder they are
 * given.
 */
package com.zenmeto.meeting.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.orderentity.CommentListModel;
import com.zenmeto.meeting.utils.OtherUtils;

import java.util.List;

/**
 * 评论
 */

public class CommentAdapter {


    /**
     * 个人评论
     */
    public static class PersonalAdapter extends BaseQuickAdapter<CommentListModel.PersonalModel.DataBean, BaseViewHolder> {

        public PersonalAdapter(int layoutResId, List<CommentListModel.PersonalModel.DataBean> data) {
            super(layoutResId, data);
        }

        /**
         * Left empty; all binding for a personal row happens in the overload that also receives
         * the position.
         */
        @Override
        protected void convert(BaseViewHolder helper, CommentListModel.PersonalModel.DataBean item) {

        }

        /**
         * Star group 1 shows the interviewer score and group 2 the environment score; the nickname
         * goes to setInfo unchanged, so a null nickname ends in setInfo's catch branch.
         */
        @Override
        protected void convert(BaseViewHolder helper, CommentListModel.PersonalModel.DataBean item, int position) {
            //初始化星星
            ImageView[] selectStars1 = initSelectStars(helper,1);
            ImageView[] selectStars2 = initSelectStars(helper,2);
            //点亮星星
            setSelectStars("" + item.getP_interviewer(),selectStars1);
            setSelectStars("" + item.getP_env(),selectStars2);
            //部分显示数据
            setInfo("personal", helper, item.getFace(), item.getNickname(),"" + item.getP_evaluate_time(),"" + item.getP_evaluate());
        }
    }

    /**
     * 公司评论
     */
    public static class CompanyAdapter extends BaseQuickAdapter<CommentListModel.CompanyModel.DataBean, BaseViewHolder> {

        public CompanyAdapter(int layoutResId, List<CommentListModel.CompanyModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentListModel.CompanyModel.DataBean item) {

        }

        @Override
        protected void convert(BaseViewHolder helper, CommentListModel.CompanyModel.DataBean item, int position) {
            //初始化星星
            ImageView[] selectStars1 = initSelectStars(helper,1);
            ImageView[] selectStars2 = initSelectStars(helper,2);
            //点亮星星
            setSelectStars("" + item.getEloquence(),selectStars1);
            setSelectStars("" + item.getCharacter(),selectStars2);
            // Unlike the personal row, the logo and title are also joined to an empty string, so a
            // null value reaches setInfo as the text "null".
            setInfo("company", helper, "" + item.getLogo(), "" + item.getTitle(),"" + item.getEvaluate_time(),"" + item.getEvaluate());
        }
    }


    /**
     * 显示评论
     */
    private static void setInfo(String role,BaseViewHolder helper,String path,String Title,String stamp,String content){

        //头像
        Glide.with(helper.getImageView(R.id.iv_avatar).getContext())
                .load(path)
                .into(helper.getImageView(R.id.iv_avatar));

        // Masks the shown name: splitting on the empty pattern breaks the title into
        // single-character pieces, and the loop leaves length equal to the array's length.
        try {
            String[] strings = Title.split("");
            int length = 0;

            for (int i = 0;i<strings.length;i++){
                length++;
            }
            // With three pieces or fewer, only piece 1 and "***" are shown; otherwise the last
            // piece is appended, so a five-piece array shows piece 1, "***", then piece 4.
            if (length <= 3){
                helper.getTextView(R.id.tv_name).setText(strings[1] + "***");
            }else {
                helper.getTextView(R.id.tv_name).setText(strings[1] + "***" + strings[length -1]);
            }
        }catch (Exception e){
            // Any failure while masking, such as a title too short to have a piece at index 1,
            // falls back to the whole title.
            helper.getTextView(R.id.tv_name).setText(Title);
        }
        //日期
        helper.getTextView(R.id.tv_date).setText(OtherUtils.stampToDate(stamp,".",null));
        //内容
        helper.getTextView(R.id.tv_comment).setText(content);
        //评分标题.
        if ("personal".equals(role)){
            // Titles are interviewer and company environment for "personal", eloquence and
            // character for "company"; any other role keeps the titles the recycled row already
            // had.
            helper.getTextView(R.id.tv_tite1).setText("面试官");
            helper.getTextView(R.id.tv_tite2).setText("公司环境");
        }else if ("company".equals(role)){
            helper.getTextView(R.id.tv_tite1).setText("口才");
            helper.getTextView(R.id.tv_tite2).setText("人品");
        }
    }


    /**
     * 初始化星星_5个
     * @param helper 用于找到五个星星
     * @param order 用于控制第几个星星组
     */
    private static ImageView[] initSelectStars(BaseViewHolder helper, int order){
        ImageView[] imageViews = new ImageView[5];

        // Order 1 picks stars 1 to 5 and order 2 stars 6 to 10; any other order returns five null
        // slots, which stop setSelectStars in its catch on the first hide.
        if (order == 1){
            imageViews[0] = helper.getImageView(R.id.iv_select_star1);
            imageViews[1] = helper.getImageView(R.id.iv_select_star2);
            imageViews[2] = helper.getImageView(R.id.iv_select_star3);
            imageViews[3] = helper.getImageView(R.id.iv_select_star4);
            imageViews[4] = helper.getImageView(R.id.iv_select_star5);
        }else if (order == 2){
            imageViews[0] = helper.getImageView(R.id.iv_select_star6);
            imageViews[1] = helper.getImageView(R.id.iv_select_star7);
            imageViews[2] = helper.getImageView(R.id.iv_select_star8);
            imageViews[3] = helper.getImageView(R.id.iv_select_star9);
            imageViews[4] = helper.getImageView(R.id.iv_select_star10);
        }

        return imageViews;
    }

    /**
     * 设置被选择的星星
     * @param select 被选几颗星星
     * @param imageViews 要设置的星星组
     */
    private static void setSelectStars(String select,ImageView[] imageViews){
        // All stars are hidden first, then the selected ones are made visible.
        try {
            for (ImageView imageView : imageViews) {
                imageView.setVisibility(View.INVISIBLE);
            }
            // A score that is not a number leaves every star hidden, and a negative score shows
            // none. A score above five lights all five before index 5 throws inside the catch.
            int num = Integer.parseInt(select);
            for (int i = 0;i<num;i++){
                imageViews[i].setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

        }
    }
}
