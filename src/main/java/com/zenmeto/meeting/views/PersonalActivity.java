package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.takephoto.model.TImage;
import com.cydador.mylibrary.takephoto.model.TResult;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.KeyBoardHelper;
import com.cydador.mylibrary.utils.MTimeHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.components.im.LogUtil;
import com.zenmeto.meeting.custom.GetJsonDataUtil;
import com.zenmeto.meeting.custom.JsonBean;
import com.zenmeto.meeting.custom.MyDialogs;
import com.zenmeto.meeting.event.RefreshUserInfoEvent;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.PubPicModel;
import com.zenmeto.meeting.model.UploadPicModel;
import com.zenmeto.meeting.model.UserModel;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class PersonalActivity extends BaseActivity implements View.OnClickListener {
    OptionsPickerView pvOptions;
    /*整体*/
    TextView tx_birthday, per_info_select_shimimg;
    TextView tx_age;
    TextView tx_area;
    CircleImageView civ;
    EditText nickname, sign, pro_intro;
    TextView sex;
    TextView submit;
    LinearLayout pro_intro_ll;
    /*Dialog*/
    DialogPlus loadDia, photo_dia;
    /*数据初始化完成标记*/
    private boolean isInitSuccess;
    private boolean isInitSuccess2;
    private boolean isInitSuccess3;
    /*日期选择*/
    private TimePickerView pvTime;
    /*上传头像后的数据*/
    UploadPicModel upm;
    /*角色*/
    String role;
    /*初始化数据*/
    String year;
    String Month;
    String Day;
    UserModel newUserModel;
    /*用户数据*/
    UserModel um;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.UPLOAD_IMAGES_SUCCESS://头像上传
                    upm = (UploadPicModel) msg.obj;
                    MyAppLike.getImageLoader().displayImage(upm.getImages().get(0), civ);
                    MToastHelper.showShort(mActivity, "头像上传成功");
                    iconIsChange = true;
                    break;
                case HttpContans.GET_USERINFO_SUCCESS://用户信息
                    um = (UserModel) msg.obj;
                    role = um.getRole() + "";
                    SPHelper.savObj(PersonalActivity.this, "usermodel", msg.obj);
                    initBasicInfo();
                    break;
                case HttpContans.CHANGE_USER_INFO_SUCCESS://修改用户信息
                    newUserModel = (UserModel) msg.obj;
                    if (loadDia != null) {
                        loadDia.dismiss();
                    }
                    AppMgr.getInstance().closeAct(mActivity);
                    EventBus.getDefault().post(new RefreshUserInfoEvent());
                    break;
            }
        }
    };

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        right_text.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("个人信息编辑");
        right_text.setText("保存");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
        right_text.setOnClickListener(this);

    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initViews() {
        um = (UserModel) SPHelper.readObj(MyAppLike.mContext, "usermodel");
        MLogHelper.i("usermodel", LogUtil.logModelToJson(um.toString()));
        role = (String) SPHelper.get(mActivity, "role", "");
        /*初始化View*/
        civ = (CircleImageView) findViewById(R.id.per_info_icon);
        pro_intro = (EditText) findViewById(R.id.per_info_pro_intro);
        pro_intro_ll = (LinearLayout) findViewById(R.id.pro_intro_ll);
        nickname = (EditText) findViewById(R.id.per_info_nickname);
        sex = (TextView) findViewById(R.id.per_info_sex);
        tx_age = (TextView) findViewById(R.id.per_info_select_age);
        tx_birthday = (TextView) findViewById(R.id.per_info_select_birthday);
        tx_area = (TextView) findViewById(R.id.per_info_select_area);
        sign = (EditText) findViewById(R.id.per_info_sign);
        submit = (TextView) findViewById(R.id.per_info_submit);
        per_info_select_shimimg = (TextView) findViewById(R.id.per_info_select_shimimg);
        civ.setOnClickListener(this);
        tx_birthday.setOnClickListener(this);
        tx_age.setOnClickListener(this);
        tx_area.setOnClickListener(this);
        sex.setOnClickListener(this);
        submit.setOnClickListener(this);
        per_info_select_shimimg.setOnClickListener(this);
        /*加载个人信息*/
        initBasicInfo();
        /*加载选择地址*/
        initJsonData();
        /*加载年龄数据*/
        initJsonData2();
        /*加载日期*/
        initTimePicker();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HttpTasks.getUserInfo(handler, um.getUser_id(), "");
    }

    /*加载个人信息*/
    private void initBasicInfo() {
        if (role.equals("1")) {
            per_info_select_shimimg.setText("未认证");
        } else {
            per_info_select_shimimg.setText("已认证");
        }
        MyAppLike.getImageLoader().displayImage(um.getFace(), civ);
        nickname.setText(um.getNickname());
        if (um.getSex() == 1) {
            sexNum = 1;
            sex.setText("男");
        } else if (um.getSex() == 2) {
            sexNum = 2;
            sex.setText("女");
        } else {
            sexNum = um.getSex();
        }
        tx_area.setText(TextUtils.isEmpty(um.getCity()) ? "" : um.getCity());
        tx_birthday.setText(TextUtils.isEmpty(um.getBirthday()) ? "请选择" : um.getBirthday());
        sign.setText(TextUtils.isEmpty(um.getIntro()) ? "" : um.getIntro());
        if (um.getRole() == 3) {
            pro_intro_ll.setVisibility(View.VISIBLE);
            pro_intro.setText(TextUtils.isEmpty(um.getPro_intro()) ? "" : um.getPro_intro());
        }
    }

    boolean iconIsChange;
    boolean sexIsChange;
    boolean niakIsChange;
    boolean signIsChange;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
            case R.id.right_text:
            case R.id.per_info_submit:
                String nickStr = nickname.getText().toString().trim();
                String signStr = sign.getText().toString().trim();
                String proIntroStr = pro_intro.getText().toString().trim();
                String birStr = tx_birthday.getText().toString().trim();
                if ("请选择".equals(birStr)) {
                    birStr = "";
                }
                String areaStr = tx_area.getText().toString().trim();
                if (TextUtils.isEmpty(nickStr)) {
                    MToastHelper.showShort(mActivity, "昵称不能为空！");
                    return;
                }
                loadDia = MDiaLogHelper.showLoadingDia(mActivity, "", new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                });
                HttpTasks.changeUserInfo(handler, nickStr, signStr, sexNum, upm == null ? um.getFace() : upm.getImages().get(0), areaStr, proIntroStr, birStr);
                break;
            case R.id.per_info_icon:
                photo_dia = MDiaLogHelper.showPhotoDia(mActivity, "", "", new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.photo_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.photo_select_album:
                                selectPhoto(1);
                                break;
                            case R.id.photo_take_photo:
                                takePhoto(System.currentTimeMillis() + "");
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
            case R.id.per_info_select_shimimg:
                GActHelper.startAct(mActivity, ChooseJueSeActivity.class);
                break;
            case R.id.per_info_sex:
                MyDialogs.showSexDia(mActivity, new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.dia_sex_man:
                                sexNum = 1;
                                break;
                            case R.id.dia_sex_woman:
                                sexNum = 2;
                                break;
                        }
                        if (sexNum == 1) {
                            sex.setText("男");
                        } else if (sexNum == 2) {
                            sex.setText("女");
                        }
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.per_info_select_area:
                KeyBoardHelper.closeKeybord2(mActivity);
                if (isInitSuccess) {
                    ShowPickerView();
                } else {
                    MToastHelper.showShort(mActivity, "正在初始化地址数据，请稍后");
                }
                break;
            case R.id.per_info_select_age:
                KeyBoardHelper.closeKeybord2(mActivity);
                if (isInitSuccess2) {
                    ShowAgePickerView(ageList);
                } else {
                    MToastHelper.showShort(mActivity, "正在初始化地址数据，请稍后");
                }
                break;
            case R.id.per_info_select_birthday:
                KeyBoardHelper.closeKeybord2(mActivity);
                if (isInitSuccess3) {
                    pvTime.show();
                } else {
                    MToastHelper.showShort(mActivity, "正在初始化地址数据，请稍后");
                }
                break;
        }
    }

    int sexNum = 1;
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    ArrayList<Integer> ageList = new ArrayList<>();
    private ArrayList<ArrayList<String>> optionsYears = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> optionsMonths = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<ArrayList<String>>>> optionsDays = new ArrayList<>();

    /*初始化地址数据*/
    private void initJsonData() {//解析数据
        isInitSuccess = false;
        /*获取assets目录下的json文件数据*/
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;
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
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        isInitSuccess = true;
    }

    /*初始化年龄数据*/
    private void initJsonData2() {
        isInitSuccess2 = false;
        for (int i = 1; i < 101; i++) {
            ageList.add(i);
        }
        isInitSuccess2 = true;
    }

    /*选择年龄数据*/
    private void ShowAgePickerView(List<Integer> strs) {
        if (strs == null || strs.size() == 0) {
            return;
        }
        ArrayList<JsonBean> options1Items = new ArrayList<>();
        for (Integer i :
                strs) {
            options1Items.add(new JsonBean(i + ""));
        }
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText();
                tx_age.setText(tx);
            }
        }).setTitleText("年龄").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).
                setContentTextSize(20).
                build();
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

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

    String province;
    String city;
    String area;

    /*选择省市数据*/
    private void ShowPickerView() {// 弹出选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(options2);
                String tx = province + city;
                tx_area.setText(tx);
            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).
                setContentTextSize(20).
                build();
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    /*初始化日期选择器*/
    private void initTimePicker() {
        isInitSuccess3 = false;
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1930, 0, 1);
        Calendar endDate = Calendar.getInstance();
        String curYear = MTimeHelper.time2Str(System.currentTimeMillis() / 1000, "yyyy");
        String curMonth = MTimeHelper.time2Str(System.currentTimeMillis() / 1000, "MM");
        String curDay = MTimeHelper.time2Str(System.currentTimeMillis() / 1000, "dd");
        MLogHelper.i("当前日期", "year = " + curYear + "\nmonth = " + curMonth + "\nday = " + curDay);
        endDate.set(Integer.parseInt(curYear), Integer.parseInt(curMonth) - 1, Integer.parseInt(curDay));
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tx_birthday.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒，默认全部显示
                .setLabel("", "", "", "", "", "").
                        isCenterLabel(false).setDividerColor(Color.DKGRAY).
                        setContentSize(21).
                        setDate(selectedDate).
                        setRangDate(startDate, endDate).
                        setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
        isInitSuccess3 = true;
    }

    /*时间获得*/
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    @Override
    public void takeSuccess(TResult result) {
        photo_dia.dismiss();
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
}
