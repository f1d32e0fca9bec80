/*
 * Edits the job-seeking part of a resume passed in the intent extra "datas": work status, expected
 * salary and desired job category. onCreate fills the three text views from the model and requests
 * the category list, which arrives in the handler and is unpacked into parallel nested title and
 * id lists for a three-level picker. The status and salary pickers share one builder and
 * optionList, with mPickerType telling onOptionsSelect which field to fill. Saving copies the
 * texts and any chosen category id back into the model and posts the update; the handler shows the
 * reply and closes the screen.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.MyResumeModel;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.CategoryId;
import com.zenmeto.meeting.model.StatusModel;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 修改求职意向类
 */
public class ModifyJobFavourActivity extends BaseActivity implements View.OnClickListener, OptionsPickerView.OnOptionsSelectListener {

    @BindView(R.id.btn_save)
    QMUIRoundButton btnSave;
    private Button mBtnSave;
    @BindView(R.id.tv_work_status)
    TextView tvWorkStatus; //求职状态
    @BindView(R.id.tv_salary_require)
    TextView tvSalaryRequire; //期望薪资
    @BindView(R.id.tv_desire_job)
    TextView tvDesireJob; //期望职位


    /**
     * Set to "workStatus" or "salaryRequire" just before the shared picker is shown, so that
     * onOptionsSelect knows which text view gets the chosen row.
     */
    private String mPickerType;
    private MyResumeModel myResumeModel;

    /**
     * Built once in onCreate with this activity as listener, so every picker built from it reports
     * to onOptionsSelect. It is retitled before each build.
     */
    private OptionsPickerView.Builder builder; //自定义选择器
    private OptionsPickerView pvOptions; //自定义选择器view

    /**
     * Rows of the status or salary picker now on screen. onOptionsSelect indexes it with options1,
     * so it must still hold the list passed to setPicker.
     */
    private List<String> optionList = new ArrayList<>();

    /**
     * Shows the back icon and title on the base title bar, and sends back-icon taps to onClick.
     */
    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("修改求职意向");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_modify_job_favour;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The model is dereferenced in the lines below, so the activity expects this extra to hold
        // a MyResumeModel.
        myResumeModel = (MyResumeModel) getIntent().getSerializableExtra("datas");
        // Only the style is set here. The title and rows are given per picker in onViewClicked.
        builder = new OptionsPickerView.Builder(this, this)
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20);
        // An apply_status of "0" shows the left-job text. Any other value, null included, shows
        // the in-job text.
        if ("0".equals(myResumeModel.getApply_status())) {
            tvWorkStatus.setText("离职，正在找工作");
        } else
            tvWorkStatus.setText("在职，正在找工作");
        tvSalaryRequire.setText(myResumeModel.getSalary());
        tvDesireJob.setText(myResumeModel.getCategory_title());
        // The request is asynchronous. Until CATEGORY_LIST reaches the handler, categoryIds is
        // null and the job lists are empty.
        NewHttpTasks.category_list(handler);
    }


    @Override
    public void onClick(View v) {
        // Only the title bar's back icon is handled. It asks for confirmation the same way
        // onBackPressed does.
        switch (v.getId()) {
            case R.id.left_icon: {
                ButtonDialog dialog = new ButtonDialog();
                dialog.setDialog("提示", "退出将不会保存更改，是否继续？");
                dialog.setType("warning2");
                dialog.setmNewOnClickListener(new ButtonDialog.NewOnClickListener() {
                    @Override
                    public void onClick(Object content, String tag) {
                        // Only the "right" button closes the activity without saving. Any other
                        // tag just dismisses the dialog.
                        if ("right".equals(tag)) {
                            AppMgr.getInstance().closeAct(mActivity);
                        } else
                            dialog.dismiss();
                    }
                });
                dialog.show(getSupportFragmentManager(), "warning2");
            }
            break;
        }
    }


    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // options1 is the row index in optionList. For example, row 2 of the salary picker writes
        // "4k-6k".
        switch (mPickerType) {
            case "workStatus":
                // Writes "在职" or "离职" verbatim. onSaveClicked turns this text back into a status
                // code.
                tvWorkStatus.setText(optionList.get(options1));
                break;
            case "salaryRequire":
                tvSalaryRequire.setText(optionList.get(options1));
                break;
        }
    }

    /**
     * Receives the results of the NewHttpTasks calls made with this handler: the category list and
     * the save reply.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case HttpContans.CATEGORY_LIST: //职位分类列表
                    // Replaces the category list. The lists built below append to the existing
                    // fields.
                    categoryIds = (List<CategoryId>) msg.obj;
                    // initJsonData3 builds the second- and third-level lists used by
                    // showPickerView. initJsonData2 fills ageList.
                    initJsonData3();
                    initJsonData2();
                    Log.e("ABC", categoryIds.size() + " size");
                    break;

                case HttpContans.Status: //保存简历结果
                    StatusModel statusModel = (StatusModel) msg.obj;
                    Toast.makeText(ModifyJobFavourActivity.this, statusModel.getMessage(), Toast.LENGTH_SHORT).show();
                    // Closes after any save reply, showing the server's message whatever its
                    // status.
                    AppMgr.getInstance().closeAct(mActivity);
                    break;
            }
        }
    };

    @OnClick({R.id.tv_salary_require, R.id.tv_work_status, R.id.tv_desire_job})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_desire_job:
                // Any exception while building or showing the job picker is logged and reported to
                // the user as data still loading.
                try {
                    showPickerView();
                } catch (Exception e) {
                    Log.e("ModifyJobFavour", "showPickerView failed", e);
                    Toast.makeText(ModifyJobFavourActivity.this, "职位数据加载中，请稍后再试", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_salary_require:
                // Eleven fixed salary labels. The chosen label text is what onSaveClicked stores
                // as the salary.
                mPickerType = "salaryRequire";
                optionList.clear();
                optionList.add("2000以下");
                optionList.add("2k-4k");
                optionList.add("4k-6k");
                optionList.add("6k-8k");
                optionList.add("8k-10k");
                optionList.add("10k-15k");
                optionList.add("15k-20k");
                optionList.add("20k-30k");
                optionList.add("30k-40k");
                optionList.add("40k-50k");
                optionList.add("5万以上");
                builder.setTitleText("薪资范围");
                // A new picker is built each time so that the current title and optionList apply.
                pvOptions = builder.build();
                pvOptions.setPicker(optionList);
                pvOptions.show();
                break;
            case R.id.tv_work_status:
                mPickerType = "workStatus";
                optionList.clear();
                optionList.add("在职");
                optionList.add("离职");
                builder.setTitleText("求职状态");
                pvOptions = builder.build();
                pvOptions.setPicker(optionList);
                pvOptions.show();
                break;
        }
    }


    /**
     * Reads back what is on screen, not separate state, so the text views are the source for the
     * saved values.
     */
    @OnClick(R.id.btn_save)
    public void onSaveClicked() {
        myResumeModel.setSalary(tvSalaryRequire.getText().toString().trim());
        // Text starting with "在职" maps to "1". Every other text maps to "0".
        if (tvWorkStatus.getText().toString().trim().startsWith("在职")) {
            myResumeModel.setApply_status("1");
        } else {
            myResumeModel.setApply_status("0");
        }

        // child_id is set only after a selection in the job picker. Otherwise the model keeps its
        // existing category id.
        if (child_id != null) {
            myResumeModel.setCategory_id(child_id);
        }
        // The reply arrives in the handler as HttpContans.Status, which shows the message and
        // closes the activity.
        NewHttpTasks.job_personal_updateresume2(handler, myResumeModel);
    }


    /**
     * Does not call super. The activity closes only when the dialog's "right" button is pressed.
     */
    @Override
    public void onBackPressed() {
        ButtonDialog dialog = new ButtonDialog();
        dialog.setDialog("提示", "退出将不会保存更改，是否继续？");
        dialog.setType("warning2");
        dialog.setmNewOnClickListener(new ButtonDialog.NewOnClickListener() {
            @Override
            public void onClick(Object content, String tag) {
                if ("right".equals(tag)) {
                    AppMgr.getInstance().closeAct(mActivity);
                } else
                    dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "warning2");
    }

    //二级职业
    private List<ArrayList<String>> jobList2 = new ArrayList<>();
    /**
     * subTitle.get(i).get(c) holds the third-level titles under first level i and second level c.
     * jobList2 has the same outer shape for second-level titles.
     */
    private ArrayList<ArrayList<ArrayList<String>>> subTitle = new ArrayList<>(); //三级职业
    /**
     * ids2 mirrors subTitle index for index with third-level ids. childIdList mirrors jobList2
     * with second-level ids.
     */
    private List<ArrayList<ArrayList<String>>> ids2 = new ArrayList<>();
    private ArrayList<ArrayList<String>> childIdList = new ArrayList<>();

    /**
     * Two-level title and id lists filled by initJsonData.
     */
    private ArrayList<ArrayList<String>> jobOptions2Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> jobChildIdList = new ArrayList<>();

    private List<CategoryId> categoryIds;
    private boolean isInitSuccess;
    private boolean isInitSuccess2;
    private boolean isInitSuccess3;
    private ArrayList<Integer> ageList = new ArrayList<>();

    /**
     * Titles from the latest job picker selection. child_id is the id of the deepest level that
     * was selected.
     */
    private String first = null;
    private String second = null;
    private String third = null;
    private String child_id;

    /**
     * Walks the three category levels and appends one entry per first-level item to each parallel
     * list. For example, if item 0 has two children and the second of them has three children,
     * jobList2.get(0) has size 2 and subTitle.get(0).get(1) has size 3.
     */
    private void initJsonData3() {//二级
        isInitSuccess = false;
        for (int i = 0; i < categoryIds.size(); i++) {//遍历一级
            ArrayList<String> SecondList = new ArrayList<>();//该一级下的二级列表
            ArrayList<String> idList = new ArrayList<>();//二级ID
            ArrayList<ArrayList<String>> lists = new ArrayList<>();//三级列表
            ArrayList<ArrayList<String>> idLists = new ArrayList<>();//三级ID
            // A second level with no children still adds an empty inner list, so indexes stay
            // aligned with categoryIds.
            for (int c = 0; c < categoryIds.get(i).getChild().size(); c++) {
                String child_position = categoryIds.get(i).getChild().get(c).getTitle();
                String child_id = categoryIds.get(i).getChild().get(c).getId();
                SecondList.add(child_position);
                idList.add(child_id);
                ArrayList<String> list = new ArrayList<>(); //三级
                ArrayList<String> idLists2 = new ArrayList<>(); //三级ID
                for (int d = 0; d < categoryIds.get(i).getChild().get(c).getChild().size(); d++) {
                    list.add(categoryIds.get(i).getChild().get(c).getChild().get(d).getTitle());
                    idLists2.add(categoryIds.get(i).getChild().get(c).getChild().get(d).getId());
                }
                lists.add(list);
                idLists.add(idLists2);
            }
            subTitle.add(lists);
            ids2.add(idLists);
            jobList2.add(SecondList);
            childIdList.add(idList);
        }
        isInitSuccess = true;
    }


    /**
     * Same walk as initJsonData3, but it stops at the second level and fills jobOptions2Items and
     * jobChildIdList.
     */
    private void initJsonData() {//解析职位分类数据（只取二级）
        isInitSuccess = false;
        for (int i = 0; i < categoryIds.size(); i++) {//遍历一级
            ArrayList<String> SecondList = new ArrayList<>();//该一级下的二级列表
            ArrayList<String> idList = new ArrayList<>();
            for (int c = 0; c < categoryIds.get(i).getChild().size(); c++) {//遍历该一级下的所有二级
                String child_position = categoryIds.get(i).getChild().get(c).getTitle();
                String child_id = categoryIds.get(i).getChild().get(c).getId();
                SecondList.add(child_position);
                idList.add(child_id);
            }
            jobOptions2Items.add(SecondList);
            jobChildIdList.add(idList);
        }
        isInitSuccess = true;
    }

    /**
     * Fills ageList with the integers 1 to 100.
     */
    private void initJsonData2() {
        isInitSuccess2 = false;
        for (int i = 1; i < 101; i++) {
            ageList.add(i);
        }
        isInitSuccess2 = true;
    }

    /**
     * Uses its own builder and listener, so job selections never reach the activity's
     * onOptionsSelect.
     */
    private void showPickerView() {// 弹出选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                first = null;
                second = null;
                third = null;
                // The first-level text shown in the picker comes from
                // CategoryId.getPickerViewText.
                first = categoryIds.get(options1).getPickerViewText();
                // A first-level item without second-level entries makes get throw, and second
                // stays null. The same applies to third below.
                try {
                    second = jobList2.get(options1).get(options2);
                } catch (Exception e) {
                }


                try {
                    third = subTitle.get(options1).get(options2).get(options3);
                } catch (Exception e) {
                }


                // The deepest non-null level wins. For example, selection (0, 1, 2) with a third
                // level present shows subTitle[0][1][2] and takes ids2[0][1][2] as the id. With no
                // children it falls back to the first-level id.
                if (third != null) {
                    tvDesireJob.setText(third);
                    child_id = ids2.get(options1).get(options2).get(options3);
                } else if (second != null) {
                    tvDesireJob.setText(second);
                    child_id = childIdList.get(options1).get(options2);
                } else if (first != null) {
                    tvDesireJob.setText(first);
                    child_id = categoryIds.get(options1).getId();
                }
            }
        }).setTitleText("职位选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // Cascading three-level picker. The id lists share the same indexes, so the listener can
        // map positions to ids.
        pvOptions.setPicker(categoryIds, jobList2, subTitle);
        pvOptions.show();
    }
}
