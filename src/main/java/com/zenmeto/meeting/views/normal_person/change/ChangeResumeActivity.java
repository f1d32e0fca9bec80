/*
 * Lets the user edit an existing resume. initViews reads resume_id from SPHelper and starts two
 * network requests whose answers come back through handler: one fills myResumeModel and the form
 * through initData, and the other builds the two-level job lists used by ShowPickerView. Pickers
 * and dialogs write their choices into shared fields such as sexNum, moRen, child_id, the date
 * fields and upm. The submit click validates the form, copies those values into myResumeModel and
 * sends it back. The two responses can arrive in either order, so the date pickers and submit wait
 * until myResumeModel is set.
 */
package com.zenmeto.meeting.views.normal_person.change;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.takephoto.model.TImage;
import com.cydador.mylibrary.takephoto.model.TResult;
import com.cydador.mylibrary.utils.KeyBoardHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.bean.MyResumeModel;
import com.zenmeto.meeting.custom.GetJsonDataUtil;
import com.zenmeto.meeting.custom.JsonBean;
import com.zenmeto.meeting.custom.MyDialogs;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.CategoryId;
import com.zenmeto.meeting.model.PubPicModel;
import com.zenmeto.meeting.model.UploadPicModel;
import com.zenmeto.meeting.views.ButtonDialog;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * 修改简历的页面
 */

public class ChangeResumeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Root layout of the form; it is looked up in initViews and is not touched elsewhere in this
     * class.
     */
    LinearLayout change_resume_ll;
    EditText change_resume_bt, add_resume_mz, add_resume_sjhm, add_resume_lxyx, add_resume_qwxz, add_resume_xl, add_resume_zj, add_resume_xxdz,
            add_resume_grms, add_resume_grys, add_resume_gznf;
    TextView add_resume_cjgzsj, add_resume_qwzw, add_resume_csrq, add_resume_zzzt, add_resume_xb;
    CircleImageView change_resume_pic;
    TextView submit_my_resume;
    /**
     * loadDia is only dismissed by the error branches of handler when it is non-null. photo_dia
     * holds the photo source dialog so the takePhoto callbacks can dismiss it.
     */
    DialogPlus loadDia, photo_dia;//加载弹窗，拍照
    /**
     * Result of the last successful image upload. When it is non-null at submit, its first image
     * becomes the resume's head_img.
     */
    UploadPicModel upm;

    /**
     * Set to true when an upload succeeds.
     */
    boolean iconIsChange;//标记头像是否被更改
    /**
     * Only when this is true does submit overwrite work_date with the string rebuilt from mYear2,
     * mMonth2 and mDay2.
     */
    boolean isChooseTime1 = false;//标记是否重新选择了时间
    /**
     * When this stays false, submit strips the 年, 月 and 日 characters from the birth date already
     * in myResumeModel instead of using a newly picked one.
     */
    boolean isChooseTime2 = false;//标记是否重新选择了时间2
    MyResumeModel myResumeModel;
    List<CategoryId> categoryIds;
    /**
     * 1 or 2, sent as the sex code. It starts at 1, is reset from the server value in initData and
     * changes when an option is tapped in the dialog.
     */
    int sexNum = 1;
    /**
     * child_id stays null until a job is picked; submit then falls back to the category_id already
     * in myResumeModel. first and second hold the two picked level titles.
     */
    String child_id, first, second, resume_id;
    /**
     * Shared by both date pickers. Each dialog opens at the date last picked in either picker, or
     * today. mMonth is zero-based, as Calendar uses it.
     */
    private int mYear = Calendar.getInstance().get(Calendar.YEAR);        // 年月日
    private int mMonth = Calendar.getInstance().get(Calendar.MONTH);
    private int mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    /**
     * Only the picker for add_resume_cjgzsj writes these. There mMonth2 is stored one-based, so
     * that submit can pad it directly into yyyyMMdd.
     */
    private int mYear2 = Calendar.getInstance().get(Calendar.YEAR);        // 年月日
    private int mMonth2 = Calendar.getInstance().get(Calendar.MONTH);
    private int mDay2 = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

    /**
     * Set by initJsonData once the job lists are built. The add_resume_qwzw click checks it before
     * it opens the job picker.
     */
    private boolean isInitSuccess = false;//控件显示数据初始化是否成功,解析json
    private boolean isInitSuccess2 = false;//控件显示数据初始化是否成功，本地数据写入
    private boolean isInitSuccess3 = false;

    OptionsPickerView pvOptions;//选择器
    /**
     * Parallel to jobChildIdList: entry [i][c] is the title of child c under categoryIds[i], and
     * jobChildIdList[i][c] is that child's id.
     */
    private ArrayList<ArrayList<String>> jobOtions2Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> jobChildIdList = new ArrayList<>();
    /**
     * Three aligned levels for the city picker: provinces, then the city names of each province,
     * then the area names of each city. Every city has at least one area entry, so the indices
     * always line up.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Filled with 1 to 100 by initJsonData2.
     */
    ArrayList<Integer> ageList = new ArrayList<>();
    private TextView mTvDistrict;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("修改信息");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        // The title bar is set up in code by initTitleBar, not from a separate layout.
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_resume_change;
    }

    @Override
    protected void initViews() {
        mTvDistrict = (TextView) findViewById(R.id.add_resume_district);
        change_resume_ll = (LinearLayout) findViewById(R.id.change_resume_ll);
        change_resume_pic = (CircleImageView) findViewById(R.id.change_resume_pic);
        change_resume_bt = (EditText) findViewById(R.id.change_resume_bt);
        add_resume_mz = (EditText) findViewById(R.id.add_resume_mz);
        add_resume_sjhm = (EditText) findViewById(R.id.add_resume_sjhm);
        add_resume_lxyx = (EditText) findViewById(R.id.add_resume_lxyx);
        add_resume_cjgzsj = (TextView) findViewById(R.id.add_resume_cjgzsj);
        add_resume_qwxz = (EditText) findViewById(R.id.add_resume_qwxz);
        add_resume_xl = (EditText) findViewById(R.id.add_resume_xl);
        add_resume_xb = (TextView) findViewById(R.id.add_resume_xb);
        add_resume_zj = (EditText) findViewById(R.id.add_resume_zj);
        add_resume_xxdz = (EditText) findViewById(R.id.add_resume_xxdz);
        add_resume_csrq = (TextView) findViewById(R.id.add_resume_csrq);
        add_resume_grms = (EditText) findViewById(R.id.add_resume_grms);
        add_resume_zzzt = (TextView) findViewById(R.id.add_resume_zzzt);
        add_resume_grys = (EditText) findViewById(R.id.add_resume_grys);
        add_resume_qwzw = (TextView) findViewById(R.id.add_resume_qwzw);
        add_resume_gznf = (EditText) findViewById(R.id.add_resume_gznf);
        submit_my_resume = (TextView) findViewById(R.id.submit_my_resume);

        // An empty default means the request goes out with an empty resume_id if none was saved.
        resume_id = (String) SPHelper.get(mActivity, "resume_id", "");
        Log.e("resume_id", resume_id);
        // Both requests are asynchronous, and their results arrive as messages on handler in no
        // fixed order.
        NewHttpTasks.job_personal_getresume(handler, resume_id);
        NewHttpTasks.category_list(handler);

        submit_my_resume.setOnClickListener(this);
        add_resume_xb.setOnClickListener(this);
        add_resume_cjgzsj.setOnClickListener(this);
        add_resume_csrq.setOnClickListener(this);
        change_resume_pic.setOnClickListener(this);
        add_resume_qwzw.setOnClickListener(this);
        add_resume_zzzt.setOnClickListener(this);
        mTvDistrict.setOnClickListener(this);
        // Parses the bundled district JSON on the calling thread, before the view finishes
        // starting.
        initDistrictJsonData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_resume_cjgzsj:
                chooseDate(1);
                break;
            case R.id.add_resume_csrq:
                chooseDate(2);
                break;
            case R.id.add_resume_qwzw://求职身份
                KeyBoardHelper.closeKeybord2(mActivity);
                // The job picker needs the lists built from the CATEGORY_LIST response. Until
                // then, the user only gets a toast.
                if (isInitSuccess) {
                    try {
                        ShowPickerView();
                    } catch (Exception e) {
                    }
                } else {
                    MToastHelper.showShort(mActivity, "正在初始化数据，请稍后");
                }
                break;
            case R.id.add_resume_district:
                ShowDistrictPickerView();
                break;
            case R.id.add_resume_xb:
                // The dialog callback sets sexNum from the tapped option and then relabels the
                // field. Any other view id keeps the previous sexNum but still refreshes the label
                // and dismisses.
                MyDialogs.showSexDia(mActivity, new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.dia_sex_woman:
                                sexNum = 2;
                                break;
                            case R.id.dia_sex_man:
                                sexNum = 1;
                                break;
                        }
                        if (sexNum == 1) {
                            add_resume_xb.setText("男");
                        } else if (sexNum == 2) {
                            add_resume_xb.setText("女");
                        }
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.add_resume_zzzt:
                // Same pattern as the sex dialog: moRen becomes "0" or "1" and the label follows.
                // Submit later sends moRen as apply_status.
                MyDialogs.showMoRen(mActivity, new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.dia_lizhi:
                                moRen = "0";
                                break;
                            case R.id.dia_zaizhi:
                                moRen = "1";
                                break;
                        }
                        if (moRen.equals("0")) {
                            add_resume_zzzt.setText("离职");
                        } else if (moRen.equals("1")) {
                            add_resume_zzzt.setText("在职");
                        }
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.change_resume_pic:
                photo_dia = MDiaLogHelper.showPhotoDia(mActivity, "", "", new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.photo_take_photo:
                                // The current time in milliseconds is passed as the argument,
                                // which makes it differ on each call.
                                takePhoto(System.currentTimeMillis() + "");
                                break;
                            case R.id.photo_select_album:
                                selectPhoto(1);
                                break;
                            case R.id.photo_cancel:
                                dialog.dismiss();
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
            case R.id.left_icon:
                final ButtonDialog dialog1 = new ButtonDialog();
                dialog1.setDialog("提示", "退出将不会保存更改，是否继续？");
                dialog1.setType("warning2");
                dialog1.setmNewOnClickListener(new ButtonDialog.NewOnClickListener() {
                    @Override
                    public void onClick(Object content, String tag) {
                        // Only the "right" button closes the activity, dropping all edits. Any
                        // other tag just closes the dialog. onBackPressed shows the same dialog.
                        if ("right".equals(tag)) {
                            AppMgr.getInstance().closeAct(mActivity);
                        } else {
                            dialog1.dismiss();
                        }
                    }
                });
                dialog1.show(getSupportFragmentManager(), "warning2");
                break;
            case R.id.submit_my_resume:
                String bt = change_resume_bt.getText().toString().trim();
                String mz = add_resume_mz.getText().toString().trim();
                String sjhm = add_resume_sjhm.getText().toString().trim();
                String lxyx = add_resume_lxyx.getText().toString().trim();
                // Rebuilds the work date as yyyyMMdd from the one-based values saved by the
                // picker. For example, year 2015, month 3 and day 7 become "2015" + "03" + "07" =
                // "20150307".
                String month = "" + mMonth2;
                String day = "" + mDay2;
                if (mMonth2 < 10) {
                    month = "0" + mMonth2;
                }
                if (mDay2 < 10) {
                    day = "0" + mDay2;
                }
                String cjgzsj = mYear2+"" + month + "" + day;
                String qwxz = add_resume_qwxz.getText().toString().trim();
                String xl = add_resume_xl.getText().toString().trim();
                String csrq = add_resume_csrq.getText().toString().trim();
                String xb = add_resume_xb.getText().toString().trim();
                String zj = add_resume_zj.getText().toString().trim();
                String xxdz = add_resume_xxdz.getText().toString().trim();
                String grms = add_resume_grms.getText().toString().trim();
                String zzzt = add_resume_zzzt.getText().toString().trim();
                String grys = add_resume_grys.getText().toString().trim();
                String qwzw = add_resume_qwzw.getText().toString().trim();
                String gznf = add_resume_gznf.getText().toString().trim();
                String ditrict = mTvDistrict.getText().toString().trim();

                // Checks run in order, and only the first failing one shows a toast. Nothing is
                // sent unless every check passes and the resume has loaded.
                if (TextUtils.isEmpty(bt)) {
                    MToastHelper.showShort(mActivity, "标题不能为空！");
                } else if (TextUtils.isEmpty(mz)) {
                    MToastHelper.showShort(mActivity, "姓名不能为空！");
                } else if (TextUtils.isEmpty(sjhm)) {
                    MToastHelper.showShort(mActivity, "手机号码不能为空！");
                } else if (sjhm.length() != 11) {
                    MToastHelper.showShort(mActivity, "手机号码格式错误");
                } else if (TextUtils.isEmpty(lxyx)) {
                    MToastHelper.showShort(mActivity, "联系邮箱不能为空！");
                } else if (!lxyx.contains("@") || !lxyx.substring(lxyx.indexOf("@")).contains(".")) {
                    MToastHelper.showShort(mActivity, "联系邮箱格式错误");
                } else if (TextUtils.isEmpty(qwxz)) {
                    MToastHelper.showShort(mActivity, "期望薪资不能为空！");
                } else if (TextUtils.isEmpty(xl)) {
                    MToastHelper.showShort(mActivity, "学历不能为空！");
                } else if (TextUtils.isEmpty(qwzw) && qwzw.equals("")) {
                    MToastHelper.showShort(mActivity, "请选择职位！");
                } else if (TextUtils.isEmpty(gznf)) {
                    MToastHelper.showShort(mActivity, "工作年限必须填写");
                } else if (gznf.equals("0")) {
                    MToastHelper.showShort(mActivity, "请重新选择日期");
                } else if (csrq.equals("0")) {
                    MToastHelper.showShort(mActivity, "请重新选择日期");
                } else if (myResumeModel == null) {
                    MToastHelper.showShort(mActivity, "正在初始化数据，请稍后");
                } else {

                    // An empty label sends "1". Otherwise sexNum decides.
                    if (!TextUtils.isEmpty(xb)) {
                        if (sexNum == 1) {
                            myResumeModel.setSex("1");
                        } else if (sexNum == 2) {
                            myResumeModel.setSex("2");
                        }
                    } else {
                        myResumeModel.setSex("1");
                    }

                    // Blank optional fields are sent as empty strings.
                    if (!TextUtils.isEmpty(zj)) {
                        myResumeModel.setAncestral_home(zj);
                    } else {
                        myResumeModel.setAncestral_home("");
                    }
                    if (!TextUtils.isEmpty(xxdz)) {
                        myResumeModel.setAddress(xxdz);
                    } else {
                        myResumeModel.setAddress("");
                    }
                    if (!TextUtils.isEmpty(grms)) {
                        myResumeModel.setDesc(grms);
                    } else {
                        myResumeModel.setDesc("");
                    }
                    // Sends moRen only when the label is non-empty. Otherwise "1" is sent.
                    if (!TextUtils.isEmpty(zzzt)) {
                        myResumeModel.setApply_status(moRen);
                    } else {
                        myResumeModel.setApply_status("1");
                    }
                    if (!TextUtils.isEmpty(grys)) {
                        myResumeModel.setSuperiority(grys);
                    } else {
                        myResumeModel.setSuperiority("");
                    }
                    // Keeps the server's category_id unless a job was picked in ShowPickerView.
                    if (child_id == null) {
                        child_id = myResumeModel.getCategory_id();
                        myResumeModel.setCategory_id(child_id);
                    } else {
                        myResumeModel.setCategory_id(child_id);
                    }
                    if (isChooseTime1) {
                        myResumeModel.setWork_date(cjgzsj);
                    }
                    if (!isChooseTime2) {
                        // Turns a formatted date back into plain digits by dropping the three
                        // characters. For example, "1990年05月01日" becomes "19900501".
                        String birthDate = myResumeModel.getBirth_date();
                        birthDate = birthDate.replace("年", "");
                        birthDate = birthDate.replace("月", "");
                        birthDate = birthDate.replace("日", "");
                        myResumeModel.setBirth_date(birthDate);
                    }

                    myResumeModel.setResume_id(resume_id);
                    myResumeModel.setTitle(bt);
                    myResumeModel.setName(mz);
                    myResumeModel.setMobile(sjhm);
                    myResumeModel.setEmail(lxyx);
                    myResumeModel.setSalary(qwxz);
                    myResumeModel.setEducation(xl);
                    myResumeModel.setWork_life(gznf);
                    myResumeModel.setDistrict(ditrict);
                    // Uses only the first URL of the most recent upload response.
                    if (upm != null) {
                        myResumeModel.setHead_img(upm.getImages().get(0));
                    }
                    // On success, handler receives UPDATERESUME, shows a toast and closes the
                    // activity.
                    NewHttpTasks.job_personal_updateresume(handler, myResumeModel);
                }
                break;
        }
    }

    /**
     * Sent as apply_status. It starts at "0" and is replaced by the server value in initData or by
     * the dialog choice.
     */
    private String moRen = "0";

    @Override
    public void takeSuccess(TResult result) {
        photo_dia.dismiss();
        // Each image is uploaded in its own request as a one-item list tagged 1. Each
        // UPLOAD_IMAGES_SUCCESS replaces upm, so the last response to arrive wins.
        for (TImage image : result.getImages()) {
            MLogHelper.i("takephoto", "压缩路径 = " + image.getCompressPath());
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

    /**
     * Created as a field while the activity is built, so it handles messages on that thread's
     * looper, where updating the views is allowed.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.HTTP_ERROR://错误信息
                    ErrModel em = (ErrModel) msg.obj;
                    // Only codes -11, 30001 and 30003 get feedback. Any other error code is
                    // dropped without a message.
                    switch (em.getError_code()) {
                        case -11:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                        case 30001:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            if (loadDia != null) {
                                loadDia.dismiss();
                            }
                            break;
                        case 30003:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            if (loadDia != null) {
                                loadDia.dismiss();
                            }
                            break;
                    }
                    break;
                case HttpContans.CATEGORY_LIST://职位分级信息
                    // Builds both the job lists and the age list from this response.
                    categoryIds = (List<CategoryId>) msg.obj;
                    initJsonData();
                    initJsonData2();
                    Log.e("ABC", categoryIds.size() + " size");
                    break;
                case HttpContans.UPLOAD_IMAGES_SUCCESS://上传图片
                    upm = (UploadPicModel) msg.obj;
                    MyAppLike.getImageLoader().displayImage(upm.getImages().get(0), change_resume_pic);
                    MToastHelper.showShort(mActivity, "头像上传成功");
                    iconIsChange = true;
                    break;
                case HttpContans.JOB_PERSONAL_GETRESUME://获取简历信息
                    myResumeModel = (MyResumeModel) msg.obj;
                    initData();
                    break;
                case HttpContans.UPDATERESUME://更新简历
                    MToastHelper.showShort(mActivity, "更新成功");
                    AppMgr.getInstance().closeAct(mActivity);
                    break;
            }
        }
    };

    private void initData() {
        change_resume_bt.setText(myResumeModel.getTitle());
        add_resume_mz.setText(myResumeModel.getName());
        add_resume_sjhm.setText(myResumeModel.getMobile());
        add_resume_lxyx.setText(myResumeModel.getEmail());
        // Expects work_date to hold at least eight characters laid out as yyyyMMdd. For example,
        // "20150307" is shown as "2015年03月07日".
        String workYear = myResumeModel.getWork_date().substring(0, 4);
        String workMonth = myResumeModel.getWork_date().substring(4, 6);
        String workDay = myResumeModel.getWork_date().substring(6, 8);
        add_resume_cjgzsj.setText(workYear + "年" + workMonth + "月" + workDay + "日");
        add_resume_qwxz.setText(myResumeModel.getSalary());
        add_resume_xl.setText(myResumeModel.getEducation());
        add_resume_xxdz.setText(myResumeModel.getAddress());
        mTvDistrict.setText(myResumeModel.getDistrict());


        // A sex code other than "1" or "2" leaves the label empty and sexNum unchanged.
        if (myResumeModel.getSex().equals("1")) {
            sexNum = 1;
            add_resume_xb.setText("男");
        } else if (myResumeModel.getSex().equals("2")) {
            sexNum = 2;
            add_resume_xb.setText("女");
        }

        add_resume_zj.setText(myResumeModel.getAncestral_home());
        add_resume_xxdz.setText(myResumeModel.getAddress());
        add_resume_csrq.setText(myResumeModel.getBirth_date_format());
        add_resume_grms.setText(myResumeModel.getDesc());
        add_resume_grys.setText(myResumeModel.getSuperiority());
        add_resume_qwzw.setText(myResumeModel.getCategory_title());
        add_resume_gznf.setText(myResumeModel.getWork_life());

        // Also copies the status into moRen, so that submitting without reopening the dialog sends
        // the same value back.
        if (myResumeModel.getApply_status().equals("0")) {
            moRen = "0";
            add_resume_zzzt.setText("离职");
        } else if (myResumeModel.getApply_status().equals("1")) {
            moRen = "1";
            add_resume_zzzt.setText("在职");
        }
        MyAppLike.getImageLoader().displayImage(myResumeModel.getHead_img(), change_resume_pic);
    }


    private void chooseDate(final int type) {
        // The listener writes into myResumeModel, so the dialog cannot open before the resume has
        // loaded.
        if (myResumeModel == null) {
            MToastHelper.showShort(mActivity, "正在初始化数据，请稍后");
            return;
        }
        Calendar now = Calendar.getInstance();
        // The dialog opens at the last date picked in either picker, because both share mYear,
        // mMonth and mDay.
        now.set(mYear, mMonth, mDay);
        DatePickerDialog dialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
                Calendar temp = Calendar.getInstance();
                // clear() zeroes the time fields, so the formatted value depends only on the
                // picked year, month and day.
                temp.clear();
                temp.set(year, monthOfYear, dayOfMonth);
                long time = temp.getTimeInMillis();
                Date d = new Date(time);
                // yyyyMMdd pads the values and shifts the zero-based month. For example, picking 7
                // March 2015 (monthOfYear 2) gives "20150307".
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                String sDate = format.format(d);
                Log.e("Time", "ABC" + sDate);
                if (type == 1) {
                    isChooseTime1 = true;
                    myResumeModel.setWork_date(sDate);
                    int showMoth = monthOfYear + 1;
                    // The label shows the one-based month and the day without padding, for example
                    // "2015年3月7日".
                    add_resume_cjgzsj.setText(year + "年" + showMoth + "月" + dayOfMonth + "日");
                    mYear2 = year;
                    mMonth2 = showMoth;
                    mDay2 = dayOfMonth;
                } else if (type == 2) {
                    isChooseTime2 = true;
                    myResumeModel.setBirth_date(sDate);
                    int showMoth = monthOfYear + 1;
                    add_resume_csrq.setText(year + "年" + showMoth + "月" + dayOfMonth + "日");
                }
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Dates after today cannot be picked. The lower bound below passes a zero-based month
        // index, 5, to Calendar.set.
        dialog.setMaxDate(Calendar.getInstance());
        Calendar c = Calendar.getInstance();
        c.set(1970, 5, 20);
        dialog.setMinDate(c);
        dialog.vibrate(false);
        dialog.show(getFragmentManager(), "DatePickerDialog");
    }

    private void initJsonData() {//整理职位数据
        // Appends to the job lists without clearing them. Each entry lines up with the same index
        // in categoryIds.
        isInitSuccess = false;
        for (int i = 0; i < categoryIds.size(); i++) {//遍历职位大类
            ArrayList<String> SecondList = new ArrayList<>();//该大类的子职位名称列表（第二级）
            ArrayList<String> idList = new ArrayList<>();//该大类的子职位id列表（第二级）
            for (int c = 0; c < categoryIds.get(i).getChild().size(); c++) {
                String child_position = categoryIds.get(i).getChild().get(c).getTitle();
                String child_id = categoryIds.get(i).getChild().get(c).getId();
                SecondList.add(child_position);
                idList.add(child_id);
            }
            jobOtions2Items.add(SecondList);
            jobChildIdList.add(idList);
        }
        isInitSuccess = true;
    }

    private void initJsonData2() {//生成年龄列表
        isInitSuccess2 = false;
        for (int i = 1; i < 101; i++) {
            ageList.add(i);
        }
        isInitSuccess2 = true;
    }

    /**
     * 职位选择器
     */
    private void ShowPickerView() {// 弹出选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The first level shows categoryIds directly, so options1 indexes it and the
                // parallel lists built by initJsonData.
                first = categoryIds.get(options1).getPickerViewText();
                try {
                    second = jobOtions2Items.get(options1).get(options2);
                } catch (Exception e) {
                    second = "";
                }

                // This id is what submit sends as category_id. The joined "first second" text is
                // only for display.
                child_id = jobChildIdList.get(options1).get(options2);
                String tx = first + " " + second;

                myResumeModel.setDistrict(tx);
                add_resume_qwzw.setText(tx);
            }
        }).setTitleText("职位选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).build();

        // Two levels: categoryIds on the first wheel, with their children's titles from
        // jobOtions2Items on the second.
        pvOptions.setPicker(categoryIds, jobOtions2Items);// 二级选择器
        pvOptions.show();
    }

    private void initDistrictJsonData() {//解析数据
        isInitSuccess3 = false;
        // Reads province.json from the app's bundled files and parses it on the calling thread.
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        options1Items = jsonBean;

        // For each province, the city names and the per-city area lists are added at the same
        // index, which keeps the three picker levels aligned.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // Adds one empty area so that a city without areas still has an element at
                    // index 0 for the third wheel.
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
        isInitSuccess3 = true;
    }

    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            // Each array element is converted to a JsonBean by Gson. On any exception, the items
            // parsed so far are returned, which can be an empty list.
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
     * 选择城市
     */
    private void ShowDistrictPickerView() {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The result joins city and area with no separator and leaves out the province. A
                // city with only the empty placeholder area shows just the city name.
                String tx = options2Items.get(options1).get(options2) + options3Items.get(options1).get(options2).get(options3);
                mTvDistrict.setText(tx);
            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).build();

        // Three levels backed by options1Items, options2Items and options3Items, whose indices
        // were aligned in initDistrictJsonData.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back action with a confirmation dialog. Only the "right" button
        // closes the activity, and any other tag keeps the user on the form.
        final ButtonDialog dialog1 = new ButtonDialog();
        dialog1.setDialog("提示", "退出将不会保存更改，是否继续？");
        dialog1.setType("warning2");
        dialog1.setmNewOnClickListener(new ButtonDialog.NewOnClickListener() {
            @Override
            public void onClick(Object content, String tag) {
                if ("right".equals(tag)) {
                    AppMgr.getInstance().closeAct(mActivity);
                } else {
                    dialog1.dismiss();
                }
            }
        });
        dialog1.show(getSupportFragmentManager(), "warning2");
    }
}
