/*
 * Lets a user edit one existing job posting and send the changes back to the server. initViews
 * reads the posting id from SPHelper and starts two requests, one for the posting and one for the
 * category tree. Both replies come back through the handler: the posting fills the form and seeds
 * gangwei_ID and diqu_ID, and the category tree is built into parallel title and id lists for a
 * three-level picker. Region choice goes out to ProvinceActivity and returns as an EventBus
 * CloseProvinceEvent, and the welfare text comes from a dialog callback. Submit checks both ids
 * and every field, then sends a PositionModel; the reply closes the screen.
 */
package com.zenmeto.meeting.views.job.work;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.KeyBoardHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.PositionModel;
import com.zenmeto.meeting.custom.GetJsonDataUtil;
import com.zenmeto.meeting.custom.JsonBean;
import com.zenmeto.meeting.event.CloseAreaEvent;
import com.zenmeto.meeting.event.CloseProvinceEvent;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.CategoryId;
import com.zenmeto.meeting.model.StatusModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.utils.area.CityListLoader;
import com.zenmeto.meeting.views.MultiButtonDialog;
import com.zenmeto.meeting.views.ProvinceActivity;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * Takes view clicks through onClick(View) and the welfare dialog's chosen text through
 * onClick(String).
 */
public class PositionChangeActivity extends BaseActivity implements View.OnClickListener, MultiButtonDialog.OnClickWelfareListener {

    EditText title;
    EditText education;
    EditText salary;
    private TextView tvJobType;
    EditText address;
    EditText nature;
    EditText welfare;
    EditText publisher;
    EditText position;
    EditText demand;
    EditText duty;
    EditText work_life;
    TextView category;
    TextView district_id;
    TextView submit_my_change;
    LinearLayout ll_click;
    /**
     * Top level of the category tree from the server; index i here matches index i in
     * options2Items, childIdList, subTitle and ids2.
     */
    List<CategoryId> categoryIds;
    DialogPlus loadDia;

    /**
     * isInitSuccess gates the category picker and only becomes true at the end of
     * initCategoryData; isInitSuccess2 is set around the province list build.
     */
    private boolean isInitSuccess, isInitSuccess2, isInitSuccess3;

    private List<String> salaryList = new ArrayList<>();
    private List<String> educationList = new ArrayList<>();
    private List<String> experienceList = new ArrayList<>();
    private List<String> jobModes = new ArrayList<>();


    /**
     * Third-level category titles and ids, both indexed [top][second][third], so a title and its
     * id share a position.
     */
    private ArrayList<ArrayList<ArrayList<String>>> subTitle = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> ids2 = new ArrayList<>();
    private ArrayList<ArrayList<String>> jobList2 = new ArrayList<>();
    /**
     * Second-level category titles and their ids, indexed [top][second] in step with each other.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> childIdList = new ArrayList<>();
    ArrayList<Integer> ageList = new ArrayList<>();
    OptionsPickerView pvOptions;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.INTJOB_COMPANY_QUERYPOSITION_SUCCESS:
                    // Stores the loaded posting before initViewData reads it; until this reply
                    // arrives positionModel stays null.
                    positionModel = (PositionModel) msg.obj;
                    initViewData();
                    break;
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // Only codes -11, 30001 and 30003 get a toast; any other error code falls
                    // through with no feedback, and only 30001 and 30003 dismiss loadDia.
                    switch (em.getError_code()) {
                        case -11:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                        case 30003:
                        case 30001:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            if (loadDia != null) {
                                loadDia.dismiss();
                            }
                            break;
                    }
                    break;
                case HttpContans.CATEGORY_LIST:
                    // A raw List cast; its elements are read as CategoryId everywhere else.
                    categoryIds = (List) msg.obj;
                    initCategoryData();
                    initJsonData2();
                    Log.e("ABC", categoryIds.size() + " size");
                    break;
                case HttpContans.JOB_COMPANY_UPDATEPOSITION:
                    StatusModel statusModel = (StatusModel) msg.obj;
                    MToastHelper.showShort(mActivity, statusModel.getMessage());
                    // Any update reply reaching this case shows the server's message and closes
                    // the screen.
                    AppMgr.getInstance().closeAct(mActivity);
                    break;
            }
        }
    };

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_change_position;
    }


    @Override
    protected void initTitleBar() {
        // Registers this activity for the back icon so the left_icon case in onClick(View) can
        // close it.
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("编辑岗位");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    String position_id;

    @Override
    protected void initViews() {
        // Registered before ProvinceActivity can be opened, so its CloseProvinceEvent reaches
        // onSelect; onDestroy pairs this with unregister.
        EventBus.getDefault().register(this);
        // Falls back to an empty string when no id is stored; the same id is used for both the
        // load request and the update request.
        position_id = (String) SPHelper.get(mActivity, "position_id", "");
        mTvWelfarePoint = (TextView) findViewById(R.id.tv_welfare_point);
        title = (EditText) findViewById(R.id.title);
        education = (EditText) findViewById(R.id.education);
        salary = (EditText) findViewById(R.id.salary);
        tvJobType = (TextView) findViewById(R.id.tv_job_type);
        address = (EditText) findViewById(R.id.address);
        nature = (EditText) findViewById(R.id.nature);
        welfare = (EditText) findViewById(R.id.welfare);
        publisher = (EditText) findViewById(R.id.publisher);
        position = (EditText) findViewById(R.id.position);
        demand = (EditText) findViewById(R.id.demand);
        duty = (EditText) findViewById(R.id.duty);
        work_life = (EditText) findViewById(R.id.work_life);
        category = (TextView) findViewById(R.id.category);
        district_id = (TextView) findViewById(R.id.district);
        submit_my_change = (TextView) findViewById(R.id.submit_my_change);
        ll_click = (LinearLayout) findViewById(R.id.ll_click);
        // Starts both network requests; the form stays as laid out until the handler receives the
        // replies.
        initData();
        initJsonData2();

        ll_click.setOnClickListener(this);
        district_id.setOnClickListener(this);
        submit_my_change.setOnClickListener(this);
        salary.setOnClickListener(this);
        tvJobType.setOnClickListener(this);
        education.setOnClickListener(this);
        work_life.setOnClickListener(this);
        nature.setOnClickListener(this);
        mTvWelfarePoint.setOnClickListener(this);
    }

    private void initData() {
        // The two requests finish in no fixed order; the category picker stays blocked by
        // isInitSuccess until the category reply has been processed.
        NewHttpTasks.job_company_QueryPosition1(handler, position_id);
        NewHttpTasks.category_list(handler);
        // Fixed option lists; a picked entry's text goes straight into its field and is submitted
        // as that text.
        jobModes.add("兼职");
        jobModes.add("全职");
        salaryList.add("2000以下");
        salaryList.add("2k-4k");
        salaryList.add("4k-6k");
        salaryList.add("6k-8k");
        salaryList.add("8k-10k");
        salaryList.add("10k-15k");
        salaryList.add("15k-20k");
        salaryList.add("20k-30k");
        salaryList.add("30k-40k");
        salaryList.add("40k-50k");
        salaryList.add("5万以上");
        educationList.add("初中及以下");
        educationList.add("中专/中技");
        educationList.add("高中");
        educationList.add("大专");
        educationList.add("本科");
        educationList.add("硕士");
        educationList.add("博士");
        experienceList.add("应届生");
        experienceList.add("1年以内");
        experienceList.add("1-3年");
        experienceList.add("3-5年");
        experienceList.add("5-10年");
        experienceList.add("10年以上");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.district:
                // Marks that this screen asked for a region, so onSelect acts on
                // CloseProvinceEvent only after this click; once set it is not cleared.
                locationFlag = true;
                // City and province data are loaded before ProvinceActivity starts, so that screen
                // has its lists ready.
                CityListLoader.getInstance().loadCityData(getContext());
                CityListLoader.getInstance().loadProData(getContext());
                Intent intent = new Intent(getContext(), ProvinceActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_click:
                KeyBoardHelper.closeKeybord2(mActivity);
                // Until the category reply is built into lists this only shows a please-wait
                // toast; any exception thrown while building or showing the picker is swallowed.
                if (isInitSuccess) {
                    try {
                        ShowPickerView();
                    } catch (Exception e) {

                    }
                } else {
                    MToastHelper.showShort(mActivity, "正在初始化数据，请稍后");
                }
                break;
            case R.id.salary:
                OtherUtils.showCommonPicker(this, "薪资选择", salaryList, null, null, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 indexes the list directly; picking the third row, options1 = 2,
                        // writes "4k-6k".
                        salary.setText(salaryList.get(options1));
                    }
                });
                break;
            case R.id.work_life:
                OtherUtils.showCommonPicker(this, "年限选择", experienceList, null, null, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        work_life.setText(experienceList.get(options1));
                    }
                });
                break;
            case R.id.education:
                OtherUtils.showCommonPicker(this, "学历选择", educationList, null, null, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        education.setText(educationList.get(options1));
                    }
                });
                break;
            case R.id.nature:
                OtherUtils.showCommonPicker(this, "工作性质", jobModes, null, null, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        nature.setText(jobModes.get(options1));
                    }
                });
                break;
            case R.id.submit_my_change:
                PositionModel push_model = new PositionModel();
                // The title sent to the server is the category label's text; the title EditText is
                // filled on load but not read here.
                String title1 = category.getText().toString().trim();
                String education1 = education.getText().toString().trim();
                String salary1 = salary.getText().toString().trim();
                String address1 = address.getText().toString().trim();
                String nature1 = nature.getText().toString().trim();
                String welfare1 = welfare.getText().toString().trim();
                String publisher1 = publisher.getText().toString().trim();
                String position1 = position.getText().toString().trim();
                String demand1 = demand.getText().toString().trim();
                String duty1 = duty.getText().toString().trim();
                String work_life1 = work_life.getText().toString().trim();
                // Checks run in order: category id, then region id (which must also differ from
                // "0"), then each text field; the first empty one stops the submit with the same
                // toast.
                if (!TextUtils.isEmpty(gangwei_ID) && !gangwei_ID.equals("")) {
                    if (!TextUtils.isEmpty(diqu_ID) && !diqu_ID.equals("") && !diqu_ID.equals("0")) {
                        if (TextUtils.isEmpty(title1)) {
                            MToastHelper.showShort(mActivity, "不能为空！");
                            return;
                        }
                        if (TextUtils.isEmpty(education1)) {
                            MToastHelper.showShort(mActivity, "不能为空！");
                            return;
                        }
                        if (TextUtils.isEmpty(salary1)) {
                            MToastHelper.showShort(mActivity, "不能为空！");
                            return;
                        }
                        if (TextUtils.isEmpty(address1)) {
                            MToastHelper.showShort(mActivity, "不能为空！");
                            return;
                        }
                        if (TextUtils.isEmpty(nature1)) {
                            MToastHelper.showShort(mActivity, "不能为空！");
                            return;
                        }

                        if (TextUtils.isEmpty(welfare1)) {
                            MToastHelper.showShort(mActivity, "不能为空！");
                            return;
                        }
                        if (TextUtils.isEmpty(publisher1)) {
                            MToastHelper.showShort(mActivity, "不能为空！");
                            return;
                        }
                        if (TextUtils.isEmpty(position1)) {
                            MToastHelper.showShort(mActivity, "不能为空！");
                            return;
                        }
                        if (TextUtils.isEmpty(demand1)) {
                            MToastHelper.showShort(mActivity, "不能为空！");
                            return;
                        }
                        if (TextUtils.isEmpty(duty1)) {
                            MToastHelper.showShort(mActivity, "不能为空！");
                            return;
                        }
                        if (TextUtils.isEmpty(work_life1)) {
                            MToastHelper.showShort(mActivity, "不能为空！");
                            return;
                        }
                        push_model.setTitle(title1);
                        push_model.setEducation(education1);
                        push_model.setSalary(salary1);
                        push_model.setAddress(address1);
                        push_model.setNature(nature1);
                        push_model.setWelfare(welfare1);
                        push_model.setPublisher(publisher1);
                        push_model.setPosition(position1);
                        push_model.setDemand(demand1);
                        push_model.setDuty(duty1);
                        push_model.setWork_life(work_life1);
                        // Both ids come from the loaded posting or from a later picker or region
                        // choice.
                        push_model.setCategory_id(gangwei_ID);
                        push_model.setDistrict(diqu_ID);
                        Log.e("diqu+can", gangwei_ID + "SB"+diqu_ID+"sb");
                        // The reply arrives in the handler under JOB_COMPANY_UPDATEPOSITION.
                        NewHttpTasks.job_company_UpdatePosition(handler, push_model, position_id);
                    } else {
                        MToastHelper.showShort(mActivity, "请选择地区");
                        return;
                    }
                } else {
                    MToastHelper.showShort(mActivity, "请选择岗位！");
                    return;
                }

                break;
            case R.id.tv_welfare_point:
                // The dialog's chosen text comes back through onClick(String), which replaces the
                // welfare field.
                MultiButtonDialog dialog = new MultiButtonDialog();
                dialog.setOnClickButtonListener(this);
                dialog.show(getSupportFragmentManager(), "welfare");
                break;
        }
    }

    /**
     * Needs positionModel to be set; the district text is used both as the label and as diqu_ID,
     * so the region is kept and submitted as text.
     */
    private void initViewData() {
        title.setText(positionModel.getTitle());
        education.setText(positionModel.getEducation());
        salary.setText(positionModel.getSalary());
        address.setText(positionModel.getAddress());
        nature.setText(positionModel.getNature());
        welfare.setText(positionModel.getWelfare());
        publisher.setText(positionModel.getPublisher());
        position.setText(positionModel.getPosition());
        demand.setText(positionModel.getDemand());
        duty.setText(positionModel.getDuty());
        work_life.setText(positionModel.getWork_life());
        category.setText(positionModel.getCategory_title());
        // The same district value shown here is later sent unchanged if the user does not pick a
        // new region.
        district_id.setText(positionModel.getDistrict());
        gangwei_ID = positionModel.getCategory_id();
        diqu_ID = positionModel.getDistrict();
    }

    /**
     * Walks the three-level tree and appends one entry per node to each parallel list. Example: a
     * top category with two children, the second having three children, adds a two-entry list to
     * options2Items and childIdList and a [[], [a, b, c]] shape to subTitle and ids2.
     */
    private void initCategoryData() {
        isInitSuccess = false;
        // Lists are appended to without clearing, so their index i lines up with categoryIds index
        // i only when they start empty.
        for (int i = 0; i < categoryIds.size(); i++) {//遍历第一条
            ArrayList<String> SecondList = new ArrayList<>();
            ArrayList<String> idList = new ArrayList<>();
            ArrayList<ArrayList<String>> lists = new ArrayList<>();
            ArrayList<ArrayList<String>> idLists = new ArrayList<>();
            for (int c = 0; c < categoryIds.get(i).getChild().size(); c++) {//遍历第二条路
                String child_position = categoryIds.get(i).getChild().get(c).getTitle();
                String child_id = categoryIds.get(i).getChild().get(c).getId();
                SecondList.add(child_position);
                idList.add(child_id);
                ArrayList<String> list = new ArrayList<>();
                ArrayList<String> idLists2 = new ArrayList<>();
                for (int d = 0; d < categoryIds.get(i).getChild().get(c).getChild().size(); d++) {
                    list.add(categoryIds.get(i).getChild().get(c).getChild().get(d).getTitle());
                    idLists2.add(categoryIds.get(i).getChild().get(c).getChild().get(d).getId());
                }
                lists.add(list);
                idLists.add(idLists2);
            }
            subTitle.add(lists);
            ids2.add(idLists);
            options2Items.add(SecondList);
            childIdList.add(idList);
        }
        isInitSuccess = true;
    }


    /**
     * Builds only the second-level title and id lists from categoryIds, with no third level.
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
            options2Items.add(SecondList);
            childIdList.add(idList);
        }
        isInitSuccess = true;
    }

    /**
     * Titles picked at each level, kept between picks and reset at the start of each selection.
     */
    String first;
    String second;
    String third;
    String gangwei_ID;

    /**
     * Builds a three-level picker over categoryIds and stores the deepest chosen level's title and
     * id.
     */
    private void ShowPickerView() {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Cleared first so a deeper title from an earlier pick cannot win when the new
                // choice has fewer levels.
                first = null;
                second = null;
                third = null;
                first = categoryIds.get(options1).getPickerViewText();
                // When the chosen top category has no children the get throws and second stays
                // null; the same holds for third when the second level has no children.
                try {
                    second = options2Items.get(options1).get(options2);
                } catch (Exception e) {
                }
                try {
                    third = subTitle.get(options1).get(options2).get(options3);
                } catch (Exception e) {
                }
                // The deepest non-null level wins. Example: a top category with children but an
                // empty third list leaves third null, so the second-level title and childIdList id
                // are used.
                if (third != null) {
                    category.setText(third);
                    gangwei_ID = ids2.get(options1).get(options2).get(options3);
                } else if (second != null) {
                    category.setText(second);
                    gangwei_ID = childIdList.get(options1).get(options2);
                } else if (first != null) {
                    category.setText(first);
                    gangwei_ID = categoryIds.get(options1).getId();
                }
            }
        })

                .setTitleText("职位选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // The top level shows each CategoryId through its picker text, the first value read in the
        // callback above.
        pvOptions.setPicker(categoryIds, options2Items, subTitle);
        pvOptions.show();
    }

    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items2 = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private boolean locationFlag;

    /**
     * Reads province.json from assets and builds city names per province and area names per city,
     * indexed in step with options1Items.
     */
    private void initJsonData2() {
        isInitSuccess2 = false;
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);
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

            options2Items2.add(CityList);
            options3Items.add(Province_AreaList);
        }
        isInitSuccess2 = true;
    }


    /**
     * Converts each array element into a JsonBean with Gson. Any failure is caught and printed,
     * and the entries parsed before it are returned; a non-object element makes optJSONObject
     * return null, so toString throws and parsing stops there.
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


    String city;
    String diqu_ID;
    String province;
    String child_id;

    /**
     * Two-level province and city picker; the chosen names are joined into one string that becomes
     * both the label and diqu_ID.
     */
    private void ShowPickerView1() {// 弹出条件选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1).getPickerViewText();
                // Any third-level area choice is not read, since only province and city lists are
                // handed to the picker.
                city = options2Items2.get(options1).get(options2);
                String tx = province + city;
                diqu_ID = tx;
                district_id.setText(tx);
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items2);
        pvOptions.show();


    }


    /**
     * Handles the region picked in ProvinceActivity; the choice is read as JSON from the
     * "location" preference rather than from the event itself.
     */
    @Subscribe
    public void onSelect(CloseProvinceEvent event) {
        // Ignores the event unless this screen opened the region screen.
        if (!locationFlag) {
            return;
        }


        // A missing or empty stored choice shows a failure toast and leaves the region unchanged.
        String str = (String) SPHelper.get(getContext(), "location", null);
        if (str == null || str.isEmpty()) {
            Toast.makeText(getContext(), "选择失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Gson gson = new Gson();
        CloseAreaEvent closeAreaEvent = gson.fromJson(str, CloseAreaEvent.class);
        if (closeAreaEvent != null) {
            // All three levels must be present; if any is missing the region stays as it was.
            if (closeAreaEvent.getAreaBean() == null || closeAreaEvent.getCityBean() == null || closeAreaEvent.getProvinceBean() == null) {
                Toast.makeText(getContext(), "选择失败", Toast.LENGTH_SHORT).show();
            } else {
                String textArea = "";
                // Province and city are joined unless their names are equal, then the area is
                // added unless it is empty or equals the city. Example: province "P", city "P",
                // area "A" gives "PA"; province "P", city "C", area "C" gives "PC".
                if (!closeAreaEvent.getProvinceBean().getName().equals(closeAreaEvent.getCityBean().getName())) {
                    textArea = closeAreaEvent.getProvinceBean().getName() + closeAreaEvent.getCityBean().getName();
                } else {
                    textArea = closeAreaEvent.getProvinceBean().getName();
                }
                if (closeAreaEvent.getAreaBean().getName() != null
                        && !closeAreaEvent.getAreaBean().getName().isEmpty()
                        && !closeAreaEvent.getCityBean().getName().trim().equals(closeAreaEvent.getAreaBean().getName().trim())) {
                    textArea += closeAreaEvent.getAreaBean().getName();
                }
                // The label and diqu_ID both take the chosen region text.
                district_id.setText(textArea);
                diqu_ID = textArea;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down, so no later event reaches onSelect on a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private TextView mTvWelfarePoint;

    /**
     * Callback from MultiButtonDialog; the whole welfare field is replaced by the dialog's text.
     */
    @Override
    public void onClick(String data) {
        welfare.setText(data);
    }

    /**
     * Set only by the handler's query-success case and read by initViewData.
     */
    PositionModel positionModel;
}
