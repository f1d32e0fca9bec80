/*
 * Shows a rating form with two rows of five stars and a text comment. The "type" intent extra
 * picks the row labels and the network calls, "id" identifies the record, and "is_evaluate" equal
 * to "1" makes the form read-only. In read-only mode, onCreate requests the saved evaluation, and
 * the handler shows the returned star counts and text. Otherwise, a star tap fills its row up to
 * that star. The commit button then sends both counts, read from which stars are visible, together
 * with the trimmed text. A Status reply shows its message, closes the activity and posts an
 * EventBus event.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.CommentRecordModel;
import com.zenmeto.meeting.event.InterviewFinishEvent;
import com.zenmeto.meeting.event.RefreshPreInterviewEvent;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.StatusModel;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import org.greenrobot.eventbus.EventBus;

public class InterviewCommentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_select_star1)
    ImageView ivSelectStar1;
    @BindView(R.id.iv_select_star2)
    ImageView ivSelectStar2;
    @BindView(R.id.iv_select_star3)
    ImageView ivSelectStar3;
    @BindView(R.id.iv_select_star4)
    ImageView ivSelectStar4;
    @BindView(R.id.iv_select_star5)
    ImageView ivSelectStar5;
    @BindView(R.id.iv_select_star6)
    ImageView ivSelectStar6;
    @BindView(R.id.iv_select_star7)
    ImageView ivSelectStar7;
    @BindView(R.id.iv_select_star8)
    ImageView ivSelectStar8;
    @BindView(R.id.iv_select_star9)
    ImageView ivSelectStar9;
    @BindView(R.id.iv_select_star10)
    ImageView ivSelectStar10;
    @BindView(R.id.tv_tite1)
    TextView tvTite1;
    @BindView(R.id.tv_tite2)
    TextView tvTite2;
    @BindView(R.id.edt_comment_content)
    EditText edtCommentContent;

    /**
     * Each array holds one row's selected-star views in order, so index i is star i+1. The rating
     * is the number of visible stars counted from the start. Both arrays are filled in onCreate
     * after binding.
     */
    private ImageView selectStars[] = new ImageView[5];
    private ImageView selectStars2[] = new ImageView[5];
    @BindView(R.id.btn_commit)
    QMUIRoundButton btnCommit;

    /**
     * These fields are overwritten from the intent in onCreate, and a missing extra leaves them
     * null. Every comparison puts the literal first, so a null value just matches no branch.
     */
    private String type ="";
    private String id = "";
    private String is_evaluate = "";


    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        right_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("评价");
        right_icon.setImageResource(R.drawable.job_icon_uncollect);
        right_text.setText("收藏");
        right_icon.setVisibility(View.GONE);
        right_text.setTextColor(getResources().getColor(R.color.title_back));
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_interview_comment;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before the bound views are copied into the star arrays below, or the
        // arrays would hold nulls.
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        is_evaluate = getIntent().getStringExtra("is_evaluate");
        // Type sets the two row labels and which saved evaluation to fetch. Any other value keeps
        // the layout's labels and fetches nothing.
        if("面试官".equals(type)){
            tvTite1.setText("面试官：");
            tvTite2.setText("公司环境：");
            if("1".equals(is_evaluate)){
                NewHttpTasks.getPersonalEvaluate(handler,id);
            }
        }else if("面试者".equals(type)){
            tvTite1.setText("口才：");
            tvTite2.setText("人品：");
            if("1".equals(is_evaluate)){
                NewHttpTasks.getCompanyEvaluate(handler,id);
            }
        }
        // The fetch above replies through handler, which runs on this thread's looper only after
        // onCreate returns, so the arrays are filled before that reply is handled.
        selectStars[0] = ivSelectStar1;
        selectStars[1] = ivSelectStar2;
        selectStars[2] = ivSelectStar3;
        selectStars[3] = ivSelectStar4;
        selectStars[4] = ivSelectStar5;
        selectStars2[0] = ivSelectStar6;
        selectStars2[1] = ivSelectStar7;
        selectStars2[2] = ivSelectStar8;
        selectStars2[3] = ivSelectStar9;
        selectStars2[4] = ivSelectStar10;
        // In read-only mode, submit is hidden and the comment box cannot take focus. Star taps are
        // blocked separately in the click handlers.
        if("1".equals(is_evaluate)){
            btnCommit.setVisibility(View.GONE);
            edtCommentContent.setFocusable(false);
        }
    }

    /**
     * The normal and selected view of each star map to the same count. For example, tapping the
     * third star in either state hides the whole row, then shows selected stars 1 to 3, so a
     * rating of 5 drops to 3.
     */
    @OnClick({R.id.iv_normal_star1, R.id.iv_select_star1, R.id.iv_normal_star2, R.id.iv_select_star2, R.id.iv_normal_star3, R.id.iv_select_star3, R.id.iv_normal_star4, R.id.iv_select_star4, R.id.iv_normal_star5, R.id.iv_select_star5})
    public void onStarClicked(View view) {
        if("1".equals(is_evaluate))return;
        resetStars();
        switch (view.getId()) {
            case R.id.iv_normal_star1:
            case R.id.iv_select_star1:
                selectNums(1);
                break;
            case R.id.iv_normal_star2:
            case R.id.iv_select_star2:
                selectNums(2);
                break;
            case R.id.iv_normal_star3:
            case R.id.iv_select_star3:
                selectNums(3);
                break;
            case R.id.iv_normal_star4:
            case R.id.iv_select_star4:
                selectNums(4);
                break;
            case R.id.iv_normal_star5:
            case R.id.iv_select_star5:
                selectNums(5);
                break;
        }
    }


    private void resetStars() {
        for (int i = 0; i < selectStars.length; i++) {
            selectStars[i].setVisibility(View.GONE);
        }
    }

    private void resetStars2() {
        for (int i = 0; i < selectStars2.length; i++) {
            selectStars2[i].setVisibility(View.GONE);
        }
    }

    /**
     * nums must be between 0 and 5. Only the first nums stars are shown and the others are left as
     * they are, which is why callers reset the row first.
     */
    private void selectNums(int nums) {
        for (int i = 0; i < nums; i++) {
            selectStars[i].setVisibility(View.VISIBLE);
        }
    }

    private void selectNums2(int nums) {
        for (int i = 0; i < nums; i++) {
            selectStars2[i].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works the same way for the second row: stars 6 to 10 give counts 1 to 5 in selectStars2.
     */
    @OnClick({R.id.iv_normal_star6, R.id.iv_select_star6, R.id.iv_normal_star7, R.id.iv_select_star7, R.id.iv_normal_star8, R.id.iv_select_star8, R.id.iv_normal_star9, R.id.iv_select_star9, R.id.iv_normal_star10, R.id.iv_select_star10})
    public void onStarClicked2(View view) {
        if("1".equals(is_evaluate))return;
        resetStars2();
        switch (view.getId()) {
            case R.id.iv_normal_star6:
            case R.id.iv_select_star6:
                selectNums2(1);
                break;
            case R.id.iv_normal_star7:
            case R.id.iv_select_star7:
                selectNums2(2);
                break;
            case R.id.iv_normal_star8:
            case R.id.iv_select_star8:
                selectNums2(3);
                break;
            case R.id.iv_normal_star9:
            case R.id.iv_select_star9:
                selectNums2(4);
                break;
            case R.id.iv_normal_star10:
            case R.id.iv_select_star10:
                selectNums2(5);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Status is the reply to either submit call. The activity is closed, then an event
                // carrying "2" is posted: RefreshPreInterviewEvent for "面试官", and
                // InterviewFinishEvent for any other type.
                case HttpContans.Status:
                    StatusModel model = (StatusModel) msg.obj;
                    Toast.makeText(InterviewCommentActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                    if ("面试官".equals(type)) {
                        RefreshPreInterviewEvent event = new RefreshPreInterviewEvent("2");
                        AppMgr.getInstance().closeAct(InterviewCommentActivity.this);
                        EventBus.getDefault().post(event);
                    } else {
                        InterviewFinishEvent event = new InterviewFinishEvent("2");
                        AppMgr.getInstance().closeAct(InterviewCommentActivity.this);
                        EventBus.getDefault().post(event);
                    }
                    break;
                case HttpContans.GETPERSONALCOMMENT:
                    // Both rows are cleared first, so the saved counts are shown exactly instead
                    // of being added to a row that is already lit.
                    resetStars();
                    resetStars2();
                    CommentRecordModel cMode = (CommentRecordModel) msg.obj;
                    // p_interviewer fills the first row and p_env the second, matching the labels
                    // set for "面试官".
                    setSelectStarNum(cMode.getData().getP_interviewer(),selectStars);
                    setSelectStarNum(cMode.getData().getP_env(),selectStars2);
                    edtCommentContent.setText(cMode.getData().getP_evaluate());
                    break;
                case HttpContans.GETCOMPANYEVALUATE:
                    resetStars();
                    resetStars2();
                    CommentRecordModel cMode2 = (CommentRecordModel) msg.obj;
                    // eloquence fills the first row and character the second, matching the labels
                    // set for "面试者".
                    setSelectStarNum(cMode2.getData().getEloquence(),selectStars);
                    setSelectStarNum(cMode2.getData().getCharacter(),selectStars2);
                    edtCommentContent.setText(cMode2.getData().getEvaluate());
                    break;
            }
        }
    };

    /**
     * 提交评论
     */
    @OnClick(R.id.btn_commit)
    public void onCommitClicked() {
        // Counts are taken from what is currently visible, so a row that was never tapped is sent
        // as "0".
        String star1Num = caculateStarNum(selectStars);
        String star2Num = caculateStarNum(selectStars2);
        // "面试者" calls setIntervieweeValue and "面试官" calls setInterviewerValue. Any other type
        // sends nothing, and the screen stays open.
        if("面试者".equals(type)){
            NewHttpTasks.setIntervieweeValue(handler, id, edtCommentContent.getText().toString().trim(), star1Num, star2Num);
        }else if("面试官".equals(type)){
            NewHttpTasks.setInterviewerValue(handler, id, edtCommentContent.getText().toString().trim(), star1Num, star2Num);
        }

    }
    /**
     * Counts the views that are VISIBLE and returns the total as text. For example, stars 1 to 3
     * visible gives "3".
     */
    private String caculateStarNum(ImageView[] imageViews){
        int starNum = 0;
        for(int i=0;i<imageViews.length; i++){
            if(imageViews[i].getVisibility()==View.VISIBLE)starNum++;
        }
        return starNum+"";
    }
    /**
     * starNum must parse as an integer from 0 to the array length of 5. Integer.parseInt throws
     * NumberFormatException on null or non-numeric text. Stars are only shown, never hidden, so
     * callers reset the row first. For example, "4" shows stars 1 to 4.
     */
    private void setSelectStarNum(String starNum,ImageView[] imageViews){
        int num = Integer.parseInt(starNum);
        for(int i=0;i<num; i++){
            imageViews[i].setVisibility(View.VISIBLE);
        }
    }
}
