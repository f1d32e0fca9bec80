/*
 * Lets a user fill in and submit a new resume: avatar, name, contact details, sex, district,
 * birthday, job category, expected salary, education, work experience, work start date and
 * description. Job categories arrive asynchronously from a network request, and the handler
 * flattens them into parallel title and id lists that back a three-level job picker. District data
 * is read from a bundled province.json and backs a second three-level picker. Several
 * single-column pickers share one builder and the pair mPickerType/optionList, so onOptionsSelect
 * knows which field to fill. Submitting validates the fields in order, builds a MyResumeModel and
 * posts it; the handler then stores the returned resume id and opens MyResumeActivity.
 */
package com.zenmeto.meeting.views.normal_person;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.takephoto.model.TImage;
import com.cydador.mylibrary.takephoto.model.TResult;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.KeyBoardHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.bean.AddResumeModel;
import com.zenmeto.meeting.bean.MyResumeModel;
import com.zenmeto.meeting.custom.GetJsonDataUtil;
import com.zenmeto.meeting.custom.JsonBean;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.CategoryId;
import com.zenmeto.meeting.model.PubPicModel;
import com.zenmeto.meeting.model.UploadPicModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.ButtonDialog;
import com.zenmeto.meeting.views.normal_person.viewresume.MyResumeActivity;
import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class AddMyResumeActivity extends BaseActivity implements View.OnClickListener, OptionsPickerView.OnOptionsSelectListener {

    TextView submit_my_resume;
    /**
     * loadDia is only dismissed, on error codes 30001 and 30003, when it is non-null.
     */
    DialogPlus photo_dia, loadDia;
    EditText add_resume_bt, add_resume_mz, add_resume_sjhm;
    EditText add_resume_lxyx, add_resume_cjgzsj, add_resume_qwxz, add_resume_xl;
    TextView add_resume_zw;
    private LinearLayout lLDes;
    CircleImageView add_resume_pic;
    /**
     * Result of the latest successful avatar upload; while null, submission falls back to the
     * profile face from userModel.
     */
    UploadPicModel upm;
    List<CategoryId> categoryIds;
    /**
     * child_id holds the id of the deepest level picked in the job picker, stays null until a job
     * is chosen, and is required on submit; first, second and third hold the titles of the current
     * pick.
     */
    String child_id, first, second, third;
    /**
     * Pattern used both to display picked dates and, after stripping the three unit characters, to
     * yield an eight-digit yyyyMMdd string.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Birthday parts, overwritten by the date picker with a month counted from 1 (for example,
     * March gives 3).
     */
    private int mYear = Calendar.getInstance().get(Calendar.YEAR);
    private int mMonth = Calendar.getInstance().get(Calendar.MONTH);
    private int mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    /**
     * Work start date parts; after a pick they hold the values that submit pads into the work_date
     * string.
     */
    private int mYear2 = Calendar.getInstance().get(Calendar.YEAR);
    private int mMonth2 = Calendar.getInstance().get(Calendar.MONTH);
    private int mDay2 = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    private boolean isChooseTime1 = false, isChooseTime2 = false;
    /**
     * Filled by initJsonData3 so that their indices line up with the job picker's columns:
     * jobList2[i] holds the second-level titles of category i and childIdList[i] their ids, while
     * subTitle[i][c] and ids2[i][c] hold the third-level titles and ids under child c.
     */
    private List<ArrayList<String>> jobList2 = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> subTitle = new ArrayList<>();
    private List<ArrayList<ArrayList<String>>> ids2 = new ArrayList<>();
    private ArrayList<ArrayList<String>> childIdList = new ArrayList<>();


    /**
     * isInitSuccess gates the job picker, isInitSuccess2 covers ageList and isInitSuccess3 covers
     * the district lists; each is false while its data is being built.
     */
    private boolean isInitSuccess;
    private boolean isInitSuccess2;
    private boolean isInitSuccess3;
    /**
     * Two-level title and id lists filled by initJsonData, parallel in the same way as jobList2
     * and childIdList.
     */
    private ArrayList<ArrayList<String>> jobOptions2Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> jobChildIdList = new ArrayList<>();

    /**
     * Profile read from SPHelper in initViews; it supplies the avatar fallback and the prefilled
     * mobile number.
     */
    private UserModel userModel;
    /**
     * Response of the add-resume request, kept so its resume id can be stored.
     */
    AddResumeModel addResumeModels;


    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("基本信息");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_add_resume2;
    }

    /**
     * Shared builder for the single-column pickers, with this activity as listener; each opener
     * changes the title and mPickerType, then builds a new picker from it.
     */
    private OptionsPickerView.Builder builder;

    @Override
    protected void initViews() {
        // Must run before anything touches the @BindView fields, such as edtSex further down in
        // this method.
        ButterKnife.bind(this);
        builder = new OptionsPickerView.Builder(this,this)
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20);

        categoryIds = new ArrayList<>();
        submit_my_resume = (TextView) findViewById(R.id.submit_my_resume);
        lLDes = (LinearLayout) findViewById(R.id.ll_des);
        add_resume_bt = (EditText) findViewById(R.id.add_resume_bt);
        add_resume_mz = (EditText) findViewById(R.id.add_resume_mz);
        add_resume_sjhm = (EditText) findViewById(R.id.add_resume_sjhm);
        add_resume_lxyx = (EditText) findViewById(R.id.add_resume_lxyx);
        add_resume_cjgzsj = (EditText) findViewById(R.id.add_resume_cjgzsj);
        add_resume_qwxz = (EditText) findViewById(R.id.add_resume_qwxz);
        add_resume_xl = (EditText) findViewById(R.id.add_resume_xl);
        add_resume_pic = (CircleImageView) findViewById(R.id.add_resume_pic);
        add_resume_zw = (TextView) findViewById(R.id.add_resume_zw);
        // Asynchronous; the category list comes back to handler as CATEGORY_LIST, and until then
        // the job picker stays unavailable.
        NewHttpTasks.category_list(handler);
        lLDes.setOnClickListener(this);
        submit_my_resume.setOnClickListener(this);
        add_resume_pic.setOnClickListener(this);
        add_resume_zw.setOnClickListener(this);
        add_resume_cjgzsj.setOnClickListener(this);
        add_resume_qwxz.setOnClickListener(this);

        // The stored user profile supplies the avatar, the mobile prefilled into add_resume_sjhm and
        // the sex. A sex code other than "1" or "2" leaves the field empty.
        userModel = (UserModel) SPHelper.readObj(this, "usermodel");
        Glide.with(this).load(userModel.getFace()).into(add_resume_pic);
        add_resume_sjhm.setText(userModel.getMobile());

        if("1".equals(userModel.getSex())){
            edtSex.setText("男");
        }else if("2".equals(userModel.getSex())){
            edtSex.setText("女");
        }

        // Built synchronously here, so the district picker has data from the start.
        initDistrictJsonData();
    }

    /**
     * Set true when an avatar upload succeeds.
     */
    boolean iconIsChange = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                // Back in the title bar goes through the same unsaved-changes check as the system
                // back key.
                showTip();
                break;
            case R.id.ll_des:
                OtherUtils.showSoftInputFromWindow(mActivity, edtDescription);
                break;
            case R.id.add_resume_zw: //职位
                KeyBoardHelper.closeKeybord2(mActivity);
                // The job picker opens only once the category lists have been built; any exception
                // thrown while showing it is reported as a toast instead of propagating.
                if (isInitSuccess) {
                    try {
                        ShowPickerView();
                    } catch (Exception e) {
                        MToastHelper.showShort(mActivity, "职位数据异常，请稍后重试");
                    }
                } else {
                    MToastHelper.showShort(mActivity, "正在初始化数据，请稍后");
                }
                break;
            case R.id.add_resume_pic:
                // The dialog's buttons start capture or album selection; the result comes back
                // through takeSuccess, takeFail or takeCancel.
                photo_dia = MDiaLogHelper.showPhotoDia(mActivity, "", "", new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.photo_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.photo_take_photo:
                                // The current time in milliseconds is passed as the name argument,
                                // so each capture gets a distinct value.
                                takePhoto(System.currentTimeMillis() + "");
                                break;
                            case R.id.photo_select_album:
                                selectPhoto(1);
                                break;

                        }
                    }
                }, new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                });
                photo_dia.show();
                break;
            case R.id.add_resume_qwxz:
                // mPickerType must be set and optionList refilled before the picker is shown,
                // because onOptionsSelect reads both to write the chosen label, such as index 2
                // giving "4k-6k", into the salary field.
                mPickerType = "salaryRange";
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
                pvOptions =builder
                    .build();
                pvOptions.setPicker(optionList);
                pvOptions.show();
                break;
            case R.id.submit_my_resume:
                MyResumeModel myResumeModel = new MyResumeModel();
                // Sex code sent to the server: "男" maps to "1", "女" to "2", and any other text,
                // including empty, to "0".
                String sex = "0";
                if ("男".equals(edtSex.getText().toString().trim())) {
                    sex = "1";
                } else if ("女".equals(edtSex.getText().toString().trim())) {
                    sex = "2";
                } else if ("保密".equals(edtSex.getText().toString().trim())) {
                    sex = "0";
                }
                String district = edtDistrict.getText().toString().trim();
                String birthday = edtBirthday.getText().toString().trim();
                String workLife = edtWorkExperience.getText().toString().trim();
                String description = edtDescription.getText().toString().trim();
                add_resume_bt.getText().toString().trim();
                String mz = add_resume_mz.getText().toString().trim();
                String sjhm = add_resume_sjhm.getText().toString().trim();
                String lxyx = add_resume_lxyx.getText().toString().trim();
                String cjgzsj = add_resume_cjgzsj.getText().toString().trim();
                final String qwxz = add_resume_qwxz.getText().toString().trim();
                String xl = add_resume_xl.getText().toString().trim();
                String zw = add_resume_zw.getText().toString().trim();
                // Checks stop at the first failure with a toast, in this order: name, mobile,
                // email, work start date, salary, education, avatar, job, work experience.
                if (TextUtils.isEmpty(mz)) {
                    MToastHelper.showShort(mActivity, "姓名不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(sjhm)) {
                    MToastHelper.showShort(mActivity, "手机号码不能为空！");
                    return;
                }

                // Only the length is checked: any 11 characters pass.
                if (sjhm.length() != 11) {
                    MToastHelper.showShort(mActivity, "手机号码格式错误");
                    return;
                }
                if (TextUtils.isEmpty(lxyx)) {
                    MToastHelper.showShort(mActivity, "联系邮箱不能为空！");
                    return;
                } else if (!lxyx.contains("@") || !lxyx.substring(lxyx.indexOf("@")).contains(".")) {
                    MToastHelper.showShort(mActivity, "联系邮箱格式错误");
                    return;
                }
                if (TextUtils.isEmpty(cjgzsj)) {
                    MToastHelper.showShort(mActivity, "参加工作时间不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(qwxz)) {
                    MToastHelper.showShort(mActivity, "期望薪资不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(xl)) {
                    MToastHelper.showShort(mActivity, "学历不能为空！");
                    return;
                }
                // An avatar counts as present if an upload succeeded or the stored profile has a
                // non-empty face.
                if (upm == null && (userModel == null || userModel.getFace().isEmpty())) {
                    MToastHelper.showShort(mActivity, "没上传头像哦");
                    return;
                }

                // child_id is only set by the job picker, so typing cannot satisfy this check.
                if (child_id == null) {
                    MToastHelper.showShort(mActivity, "请选择你的岗位");
                    return;
                }

                if (workLife.isEmpty()) {
                    MToastHelper.showShort(mActivity, "请填写您的工作经验");
                    return;
                }

                String icon = "";
                if (upm == null) {
                    icon = userModel.getFace();
                } else {
                    icon = upm.getImages().get(0);
                }
                myResumeModel.setDistrict(district);
                myResumeModel.setTitle(zw);
                // The newly uploaded image takes priority over the profile face.
                if(upm!=null){
                    myResumeModel.setHead_img(upm.getImages().get(0));
                }else{
                    myResumeModel.setHead_img(userModel.getFace());
                }

                myResumeModel.setName(mz);
                myResumeModel.setSex(sex);
                myResumeModel.setAncestral_home("");
                myResumeModel.setDistrict(district);
                // Strips the date units from the displayed birthday: "1990年05月03日" becomes
                // "19900503".
                String originalStr = birthday.replace("年", "");
                String dividedStr = originalStr.replace("月", "");
                String dateStr = dividedStr.replace("日", "");
                myResumeModel.setBirth_date(dateStr);
                myResumeModel.setMobile(sjhm);
                myResumeModel.setEmail(lxyx);
                myResumeModel.setWork_life(workLife);
                // Pads month and day to two digits: with year 2015, month 3 and day 7 this gives
                // "20150307", while values of 10 or more are used unchanged.
                String month = mMonth2 + "";
                String day = mDay2 + "";
                if (mMonth2 < 10) {
                    month = "0" + mMonth2;
                }
                if (mDay2 < 10) {
                    day = "0" + mDay2;
                }
                myResumeModel.setWork_date(mYear2 + month + day);
                myResumeModel.setDesc(description);
                myResumeModel.setSalary(qwxz);
                myResumeModel.setCategory_id(child_id);
                myResumeModel.setEducation(xl);
                // The response comes back to handler as JOB_PERSONAL_ADDRESUME, or as HTTP_ERROR
                // on failure.
                NewHttpTasks.job_personal_addresume(handler, myResumeModel);
                break;

        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // The photo dialog is dismissed in every outcome except cancel.
        photo_dia.dismiss();
        for (TImage image : result.getImages()) {
            MLogHelper.i("takephoto", "压缩路径 = " + image.getCompressPath());
            // Each image is uploaded in its own request with a one-element list of type 1, so with
            // several images each success overwrites upm in turn.
            ArrayList<PubPicModel> paths = new ArrayList<>();
            paths.add(new PubPicModel(1, image.getCompressPath()));
            HttpTasks.upLoadPics(handler, paths);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        photo_dia.dismiss();
        MLogHelper.i("takephoto", "fail msg = " + msg);
        MToastHelper.showShort(mActivity, "图片出错！");
    }

    @Override
    public void takeCancel() {
        MLogHelper.i("takephoto", "takeCancel");
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.UPLOAD_IMAGES_SUCCESS:
                    // Only the first returned image URL is used, both for display and on submit.
                    upm = (UploadPicModel) msg.obj;
                    MyAppLike.getImageLoader().displayImage(upm.getImages().get(0), add_resume_pic);
                    MToastHelper.showShort(mActivity, "头像上传成功");
                    iconIsChange = true;
                    break;
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // Code -11 and unknown codes show an error toast for 2000 ms; 30001 and 30003
                    // show a short toast and close the loading dialog.
                    switch (em.getError_code()) {
                        case -11:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                        case 30001:
                        case 30003:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            if (loadDia != null) {
                                loadDia.dismiss();
                            }
                            break;
                        default:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                    }
                    break;
                case HttpContans.CATEGORY_LIST:
                    // initJsonData3 and initJsonData2 append without clearing, so a second
                    // CATEGORY_LIST message would duplicate the picker data.
                    categoryIds = (List<CategoryId>) msg.obj;
                    initJsonData3();
                    initJsonData2();
                    Log.e("ABC", categoryIds.size() + " size");
                    break;

                case HttpContans.JOB_PERSONAL_ADDRESUME:
                    addResumeModels = (AddResumeModel) msg.obj;
                    // The new resume id is stored before MyResumeActivity opens, and this activity
                    // is then closed so back does not return to the form.
                    SPHelper.put(mActivity, "resume_id", addResumeModels.getResume_id());
                    GActHelper.startAct(mActivity, MyResumeActivity.class, "addSuccess");
                    AppMgr.getInstance().closeAct(mActivity);
                    break;
            }
        }
    };

    /**
     * Flattens the first two category levels into jobOptions2Items and jobChildIdList, one inner
     * list per top-level category, in the same order.
     */
    private void initJsonData() {
        isInitSuccess = false;
        for (int i = 0; i < categoryIds.size(); i++) {
            ArrayList<String> SecondList = new ArrayList<>();
            ArrayList<String> idList = new ArrayList<>();
            for (int c = 0; c < categoryIds.get(i).getChild().size(); c++) {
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
     * For a category with child A (grandchildren x and y) and child B (none), this appends
     * jobList2 [A, B], subTitle [[x, y], []] and ids2 [[id x, id y], []], keeping every index
     * aligned with the picker's positions.
     */
    private void initJsonData3() {
        isInitSuccess = false;
        for (int i = 0; i < categoryIds.size(); i++) {
            ArrayList<String> SecondList = new ArrayList<>();
            ArrayList<String> idList = new ArrayList<>();
            ArrayList<ArrayList<String>> lists = new ArrayList<>();
            ArrayList<ArrayList<String>> idLists = new ArrayList<>();
            for (int c = 0; c < categoryIds.get(i).getChild().size(); c++) {
                String child_position = categoryIds.get(i).getChild().get(c).getTitle();
                String child_id = categoryIds.get(i).getChild().get(c).getId();
                SecondList.add(child_position);
                idList.add(child_id);
                ArrayList<String> list = new ArrayList<>();
                ArrayList<String> idLists2 = new ArrayList<>();
                // A child with no grandchildren gets an empty list, which leaves the third column
                // empty for that child.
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

    ArrayList<Integer> ageList = new ArrayList<>();

    /**
     * Fills ageList with the values 1 through 100 inclusive.
     */
    private void initJsonData2() {
        isInitSuccess2 = false;
        for (int i = 1; i < 101; i++) {
            ageList.add(i);
        }
        isInitSuccess2 = true;
    }

    OptionsPickerView pvOptions;

    private void ShowPickerView() {
        // A new builder and listener are used here rather than the shared builder, so job picks
        // never go through onOptionsSelect or mPickerType.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                first = null;
                second = null;
                third = null;
                // The titles are reset and looked up in turn; a missing level throws inside its
                // try and leaves that title null.
                first = categoryIds.get(options1).getPickerViewText();

                try {
                    second = jobList2.get(options1).get(options2);
                } catch (Exception e) {
                }
                try {
                    third = subTitle.get(options1).get(options2).get(options3);
                } catch (Exception e) {
                }
                // The deepest available level wins: picking child B, which has no grandchildren,
                // makes the third lookup fail on an empty list, so B's title and its id from
                // childIdList are used.
                if (third != null) {
                    add_resume_zw.setText(third);
                    child_id = ids2.get(options1).get(options2).get(options3);
                } else if (second != null) {
                    add_resume_zw.setText(second);
                    child_id = childIdList.get(options1).get(options2);
                } else if (first != null) {
                    add_resume_zw.setText(first);
                    child_id = categoryIds.get(options1).getId();
                }

            }
        })
                .setTitleText("职位选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The first column shows each CategoryId's picker text, and the other two come from the
        // lists built by initJsonData3.
        pvOptions.setPicker(categoryIds, jobList2, subTitle);//三级选择器
        pvOptions.show();
    }

    /**
     * Formats epoch milliseconds in the device's default time zone, for example as "2015年03月07日".
     */
    private String getDateToString(long time) {
        Date d = new Date(time);
        return dateFormat.format(d);
    }

    /**
     * type 1 picks the birthday and type 2 the work start date; any other value shows an untitled
     * picker whose result is discarded.
     */
    private void chooseDate2(final int type) {
        String title = "";
        if (type == 1) {
            title = "请选择生日日期";
        } else if (type == 2) {
            title = "请选择参加工作时间";

        }
        TimePickerDialog mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setTitleStringId(title)
                .setThemeColor(getResources().getColor(R.color.title_back))
                .setType(Type.YEAR_MONTH_DAY)
                .setMinMillseconds(Long.parseLong(OtherUtils.dateToStamp("1950-01-01 12:00:00")))
                .setMaxMillseconds(System.currentTimeMillis())
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // After removing the unit characters, the text is exactly eight digits,
                        // yyyyMMdd, which the substrings below split: "20150307" yields 2015, 3
                        // and 7.
                        String text = getDateToString(millseconds);
                        text = text.replace("年", "");
                        text = text.replace("月", "");
                        text = text.replace("日", "");
                        if (type == 1) {
                            mYear = Integer.parseInt(text.substring(0, 4));
                            mMonth = Integer.parseInt(text.substring(4, 6));
                            mDay = Integer.parseInt(text.substring(6, 8));
                            edtBirthday.setText(getDateToString(millseconds));
                        } else if (type == 2) {
                            add_resume_cjgzsj.setText(getDateToString(millseconds));
                            mYear2 = Integer.parseInt(text.substring(0, 4));
                            mMonth2 = Integer.parseInt(text.substring(4, 6));
                            mDay2 = Integer.parseInt(text.substring(6, 8));
                        }


                    }
                })
                .build();
        mDialogYearMonthDay.show(getSupportFragmentManager(), "date");
    }

    /**
     * These fields are filled by ButterKnife.bind; before that call they are null.
     */
    @BindView(R.id.edt_sex)
    EditText edtSex;
    @BindView(R.id.edt_district)
    EditText edtDistrict;
    @BindView(R.id.edt_birthday)
    EditText edtBirthday;
    @BindView(R.id.edt_work_experience)
    EditText edtWorkExperience;
    @BindView(R.id.edt_description)
    EditText edtDescription;
    /**
     * Binds the same view as add_resume_cjgzsj, which initViews also looks up with findViewById.
     */
    @BindView(R.id.add_resume_cjgzsj)
    EditText addResumeCjgzsj;

    /**
     * Builds three aligned lists from the bundled province data: provinces, the cities of each
     * province, and the areas of each city.
     */
    private void initDistrictJsonData() {
        isInitSuccess3 = false;
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");
        ArrayList<JsonBean> jsonBean = parseData(JsonData);
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>();
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);
                ArrayList<String> City_AreaList = new ArrayList<>();
                // A city with a null or empty area list gets a single empty string, so the third
                // column still has one entry and the district text reduces to the city name.
                if (jsonBean.get(i).getCityList().get(c).getArea() != null && jsonBean.get(i).getCityList().get(c).getArea().size() != 0) {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);
                    }
                } else {
                    City_AreaList.add("");
                }
                Province_AreaList.add(City_AreaList);
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
        isInitSuccess3 = true;
    }

    /**
     * Created when the instance is constructed, before initDistrictJsonData runs from initViews.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Parses a JSON array into JsonBean objects with Gson, one element at a time.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * ButterKnife routes clicks on the birthday and district fields here.
     */
    @OnClick({R.id.edt_birthday, R.id.edt_district})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edt_birthday:
                chooseDate2(1);
                break;
            case R.id.edt_district:
                showDistrictPickerView();
                break;
        }
    }

    /**
     * Like the job picker, this uses its own builder and listener rather than the shared one.
     */
    private void showDistrictPickerView() {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String District = options2Items.get(options1).get(options2) + options3Items.get(options1).get(options2).get(options3);
                // The text joins the city and the area without a separator and leaves out the
                // province.
                edtDistrict.setText(District);
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * 简单选择器
     */

    private String mPickerType = "";
    /**
     * Shared between the simple-picker openers and onOptionsSelect; an unknown mPickerType value
     * is ignored there.
     */
    private List<String> optionList = new ArrayList<>();

    /**
     * Reads only the first column index, taking the label from optionList as filled by the most
     * recent opener.
     */
    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        switch (mPickerType) {
            case "sex":
                edtSex.setText(optionList.get(options1));
                break;
            case "workLife":
                edtWorkExperience.setText(optionList.get(options1));
                break;
            case "educationRequired":
                add_resume_xl.setText(optionList.get(options1));
                break;
                case "salaryRange":
                add_resume_qwxz.setText(optionList.get(options1));
                break;
        }
    }

    /**
     * Opens the education picker, filling add_resume_xl through the "educationRequired" case.
     */
    @OnClick(R.id.add_resume_xl)
    public void onViewClicked() {
        mPickerType = "educationRequired";
        optionList.clear();
        optionList.add("初中及以下");
        optionList.add("中专/中技");
        optionList.add("高中");
        optionList.add("大专");
        optionList.add("本科");
        optionList.add("硕士");
        optionList.add("博士");
        builder.setTitleText("学历");
        pvOptions = builder
                .build();
        pvOptions.setPicker(optionList);
        pvOptions.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * Opens the work-experience picker, filling edtWorkExperience through the "workLife" case.
     */
    @OnClick(R.id.edt_work_experience)
    public void onWorkExpClicked() {
        mPickerType = "workLife";
        builder.setTitleText("工作经验");
        optionList.clear();
        optionList.add("应届生");
        optionList.add("1年以内");
        optionList.add("1-3年");
        optionList.add("3-5年");
        optionList.add("5-10年");
        optionList.add("10年以上");
        pvOptions = builder
                .build();
        pvOptions.setPicker(optionList);
        pvOptions.show();
    }

    /**
     * Opens the date picker in work-start mode, type 2.
     */
    @OnClick(R.id.add_resume_cjgzsj)
    public void onDateClicked() {
        chooseDate2(2);
    }

    /**
     * Opens the sex picker, offering only "男" and "女".
     */
    @OnClick(R.id.edt_sex)
    public void onSexClicked() {
        mPickerType = "sex";
        builder.setTitleText("性别");
        optionList.clear();
        optionList.add("男");
        optionList.add("女");
        pvOptions = builder
                .build();
        pvOptions.setPicker(optionList);
        pvOptions.show();
    }

    /**
     * The system back key never closes the screen directly; it always goes through showTip.
     */
    @Override
    public void onBackPressed() {
        showTip();
    }

    /**
     * If a new avatar has been uploaded or any checked field is non-empty, asks for confirmation
     * before closing; otherwise closes at once.
     */
    private void showTip(){
        boolean b = false;
        if(upm!=null){
            b = true;
        }
        if(!edtSex.getText().toString().trim().isEmpty()){
            b = true;
        }
        if(!edtDistrict.getText().toString().trim().isEmpty()){
            b = true;
        }
        if(!edtBirthday.getText().toString().trim().isEmpty()){
            b = true;
        }
        if(!add_resume_zw.getText().toString().trim().isEmpty()){
            b = true;
        }
        if(!add_resume_qwxz.getText().toString().trim().isEmpty()){
            b = true;
        }
        if(!add_resume_xl.getText().toString().trim().isEmpty()){
            b = true;
        }
        if(!edtWorkExperience.getText().toString().trim().isEmpty()){
            b = true;
        }
        if(!add_resume_cjgzsj.getText().toString().trim().isEmpty()){
            b = true;
        }
        // The mobile field is prefilled from the profile, so when the profile has a mobile number
        // this alone makes the prompt appear.
        if(!add_resume_sjhm.getText().toString().trim().isEmpty()){
            b = true;
        }
        if(!add_resume_lxyx.getText().toString().trim().isEmpty()){
            b = true;
        }
        if(!edtDescription.getText().toString().trim().isEmpty()){
            b = true;
        }
        if(b){
            final ButtonDialog dialog=new ButtonDialog();
            dialog.setDialog("提示","退出将不会保存更改，是否继续？");
            dialog.setType("warning2");
            dialog.setmNewOnClickListener(new ButtonDialog.NewOnClickListener() {
                @Override
                public void onClick(Object content, String tag) {
                    // Only the dialog's "right" button closes the activity; any other tag just
                    // dismisses the dialog.
                    if ("right".equals(tag)){
                        AppMgr.getInstance().closeAct(mActivity);
                    }else {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show(getSupportFragmentManager(),"warning2");
        } else {
            AppMgr.getInstance().closeAct(mActivity);
        }
    }
}
