/*
 * Collects a job posting in a form and submits it as a Position through NewHttpTasks, with results
 * arriving as messages on the Handler. On start it asks the server for the job category tree and
 * parses the province.json asset into province, city and area lists. The category reply fills
 * parallel title and id lists behind a three-level job picker, whose choice sets child_id. One
 * shared OptionsPickerView.Builder serves the job, work-life, education, salary and job-type
 * pickers, and mPickerType, set before each picker opens, tells onOptionsSelect which field to
 * fill. Submitting checks every field, posts the Position, and closes the screen on success.
 */
package com.zenmeto.meeting.views.job.work;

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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.KeyBoardHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.Position;
import com.zenmeto.meeting.custom.GetJsonDataUtil;
import com.zenmeto.meeting.custom.JsonBean;
import com.zenmeto.meeting.event.CloseAreaEvent;
import com.zenmeto.meeting.event.CloseProvinceEvent;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.CategoryId;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.ButtonDialog;
import com.zenmeto.meeting.views.MultiButtonDialog;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * @description 发布职位
 */
public class AddPositionActivity extends BaseActivity implements View.OnClickListener, OptionsPickerView.OnOptionsSelectListener, MultiButtonDialog.OnClickWelfareListener {
    DialogPlus loadDia;

    /**
     * Holds the last region text chosen through the "citySelect" picker or the location event;
     * submission reads diqu's displayed text, not this field.
     */
    String diqu_ID;
    EditText add_3, add_4, add_5, add_6, add_7, add_8, add_9, add_10, add_11, add_12;

    /**
     * Rebuilt from the builder each time a picker opens, so it carries that picker's title and
     * data.
     */
    OptionsPickerView pvOptions;

    /**
     * add_2 shows the chosen job category title, diqu shows the chosen region, and
     * submit_my_resume sends the form.
     */
    TextView add_2, submit_my_resume, diqu;

    /**
     * Labels of the last job selection at the top, second and third levels; each is reset before a
     * new selection is read.
     */
    String first, second, third;

    /**
     * Top-level categories from the CATEGORY_LIST reply; each has children with their own
     * children, giving three levels, and the list itself is the job picker's first column.
     */
    List<CategoryId> categoryIds;
    /**
     * Built once in initViews with this activity as the select listener; each picker sets its
     * title on it and calls build(), so the title set last is the one shown.
     */
    private OptionsPickerView.Builder builder;
    /**
     * One of "jobSelect", "citySelect", "workLife", "educationRequired", "salaryRange" or
     * "jobType"; it must be set before show() because onOptionsSelect switches on it.
     */
    private String mPickerType = "";//当前弹出选择类型
    private TextView mWalfarePoint; // 福利待遇


    /**
     * Receives the replies of the NewHttpTasks calls made with this handler, keyed by msg.what;
     * error replies carry an ErrModel in msg.obj.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // Error codes other than -11, 30001, 30003 and 120004 give no feedback.
                    switch (em.getError_code()) {
                        // Shows the server message as an error toast for 2000 ms.
                        case -11:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                        // Shows the message and dismisses loadDia when it has been set.
                        case 30001:
                        case 30003:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            if (loadDia != null) {
                                loadDia.dismiss();
                            }
                            break;
                        // Hides the loading view, shows the message as a toast and in a one-button
                        // dialog, and finishes the activity when that button is pressed.
                        case 120004:
                            OtherUtils.hideLoading();
                            Toast.makeText(BaseActivity.getContext(), ((ErrModel) msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
                            OtherUtils.showOneButtonWarningDialog(BaseActivity.getContext(), "提示", ((ErrModel) msg.obj).getMessage(),
                                    new ButtonDialog.NewOnClickListener() {
                                        @Override
                                        public void onClick(Object content, String tag) {
                                            finish();
                                        }
                                    });
                            break;
                    }
                    break;

                // The posting was accepted, so the screen closes through AppMgr.
                case HttpContans.JOB_COMPANY_ADDPOSITION:
                    MToastHelper.showShort(mActivity, "发布成功");
                    AppMgr.getInstance().closeAct(mActivity);
                    break;
                // initJsonData walks categoryIds, so it can only run after this assignment; the
                // region lists are rebuilt by initJsonData2 as well.
                case HttpContans.CATEGORY_LIST:
                    categoryIds = (List<CategoryId>) msg.obj;
                    initJsonData();
                    initJsonData2();
                    Log.e("ABC", categoryIds.size() + " size");
                    break;

            }
        }
    };


    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("发布岗位");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_add_position;
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy; registration is what delivers
        // CloseProvinceEvent to onSelect.
        EventBus.getDefault().register(this);

        submit_my_resume = (TextView) findViewById(R.id.submit_my_resume);
        mWalfarePoint = (TextView) findViewById(R.id.tv_welfare_point);
        mWalfarePoint.setOnClickListener(this);
        add_2 = (TextView) findViewById(R.id.add_2);
        add_3 = (EditText) findViewById(R.id.add_3);
        add_4 = (EditText) findViewById(R.id.add_4);
        add_5 = (EditText) findViewById(R.id.add_5);
        add_6 = (EditText) findViewById(R.id.add_6);
        add_7 = (EditText) findViewById(R.id.add_7);
        add_8 = (EditText) findViewById(R.id.add_8);
        add_9 = (EditText) findViewById(R.id.add_9);
        add_10 = (EditText) findViewById(R.id.add_10);
        add_11 = (EditText) findViewById(R.id.add_11);
        add_12 = (EditText) findViewById(R.id.add_12);
        diqu = (TextView) findViewById(R.id.diqu);


        // Asynchronous; until its CATEGORY_LIST reply arrives, categoryIds stays null and tapping
        // add_2 only shows a wait message.
        NewHttpTasks.category_list(handler);
        // Both loaders parse the same asset: initJsonData2 fills options2Items2 for the
        // "citySelect" case, and initDistrictJsonData fills options2Items for the district picker.
        initJsonData2();
        initDistrictJsonData();

        submit_my_resume.setOnClickListener(this);
        add_6.setOnClickListener(this);
        add_2.setOnClickListener(this);
        diqu.setOnClickListener(this);

        //构建PickerView
        builder = new OptionsPickerView.Builder(this, this)
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20);
    }

    /**
     * Handles the title bar back icon, the job and district pickers, the welfare dialog and the
     * submit button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;

            case R.id.add_2:
                // The keyboard is closed first so it does not cover the picker; the picker opens
                // only after category data is loaded, and any exception while building it is
                // swallowed.
                KeyBoardHelper.closeKeybord2(mActivity);
                if (isInitSuccess && categoryIds != null) {
                    try {
                        ShowPickerView();
                    } catch (Exception e) {
                    }
                } else {
                    MToastHelper.showShort(mActivity, "正在初始化数据，请稍后");
                }
                break;
            // The district picker has its own listener, so its choice never passes through
            // onOptionsSelect.
            case R.id.diqu: {
                showDistrictPickerView();
                break;
            }

            // Reads every field trimmed, then checks them in order and stops at the first empty
            // one with a toast, so only one problem is reported per tap.
            case R.id.submit_my_resume:
                Position position = new Position();
                String zwmc = add_2.getText().toString().trim();
                String gzjy = add_3.getText().toString().trim();
                String xlyq = add_4.getText().toString().trim();
                String xzfw = add_5.getText().toString().trim();
                String gzdd = add_6.getText().toString().trim();
                String flld = add_7.getText().toString().trim();
                String fbr = add_8.getText().toString().trim();
                String rbrzw = add_9.getText().toString().trim();

                String gwzz = add_10.getText().toString().trim();
                String rzyq = add_11.getText().toString().trim();
                String gzxz = add_12.getText().toString().trim();

                // add_2 is a TextView filled only by the job picker, so an empty value means no
                // category was chosen.
                if (TextUtils.isEmpty(zwmc)) {
                    MToastHelper.showShort(mActivity, "请选择职位！");
                    return;
                }

                if (TextUtils.isEmpty(gzjy)) {
                    MToastHelper.showShort(mActivity, "不能为空！");
                    return;
                }

                if (TextUtils.isEmpty(xlyq)) {
                    MToastHelper.showShort(mActivity, "不能为空！");
                    return;
                }

                if (TextUtils.isEmpty(xzfw)) {
                    MToastHelper.showShort(mActivity, "不能为空！");
                    return;
                }

                if (TextUtils.isEmpty(gzdd)) {
                    MToastHelper.showShort(mActivity, "不能为空！");
                    return;
                }

                if (TextUtils.isEmpty(flld)) {
                    MToastHelper.showShort(mActivity, "不能为空！");
                    return;
                }

                if (TextUtils.isEmpty(fbr)) {
                    MToastHelper.showShort(mActivity, "不能为空！");
                    return;
                }

                if (TextUtils.isEmpty(rbrzw)) {
                    MToastHelper.showShort(mActivity, "不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(gwzz)) {
                    MToastHelper.showShort(mActivity, "不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(rzyq)) {
                    MToastHelper.showShort(mActivity, "不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(gzxz)) {
                    MToastHelper.showShort(mActivity, "不能为空！");
                    return;
                }
                // child_id is set only by the "jobSelect" branch of onOptionsSelect; without it
                // the posting has no category id.
                if (child_id == null) {
                    MToastHelper.showShort(mActivity, "请选择你的岗位");
                    return;
                }
                if (diqu == null || TextUtils.isEmpty(diqu.getText().toString().trim())) {
                    MToastHelper.showShort(mActivity, "请选择地区");
                    return;
                }

                // Maps the form to the Position: add_7 becomes welfare, add_12 nature, add_9
                // position, add_10 duty and add_11 demand, and the district comes from diqu's
                // text.
                position.setCategory_id(child_id);
                position.setTitle(zwmc);
                position.setWork_life(gzjy);
                position.setEducation(xlyq);
                position.setSalary(xzfw);
                position.setAddress(gzdd);
                position.setNature(gzxz);
                position.setWelfare(flld);
                position.setPublisher(fbr);
                position.setPosition(rbrzw);
                position.setDuty(gwzz);
                position.setDemand(rzyq);
                position.setDistrict(diqu.getText().toString().trim());

                // The reply returns to the handler as JOB_COMPANY_ADDPOSITION on success or
                // HTTP_ERROR on failure.
                NewHttpTasks.job_company_addPosition(handler, position);

                break;
            // The welfare dialog reports its choice back through onClick(String), which fills
            // add_7.
            case R.id.tv_welfare_point:
                MultiButtonDialog dialog = new MultiButtonDialog();
                dialog.setOnClickButtonListener(this);
                dialog.show(getSupportFragmentManager(), "welfare");
                break;

        }
    }


    /**
     * Id of the deepest category level present in the last job selection; submission is blocked
     * while it is null.
     */
    String child_id;


    private void initCategoryData() {
        isInitSuccess = false;


        for (int i = 0; i < categoryIds.size(); i++) { //遍历第一级分类
            //得到第一级 “大分类”
            ArrayList<String> title1 = new ArrayList<>();
            ArrayList<ArrayList<String>> title1_title = new ArrayList<>();
            // 遍历大分类下面的小分类
            for (int j = 0; j < categoryIds.get(i).getChild().size(); j++) {
                //大分类中，将小分类分别加入list中
                title1.add(categoryIds.get(i).getTitle());
                ArrayList<String> subTitle = new ArrayList<>();

                for (int k = 0; k < categoryIds.get(i).getChild().get(j).getChild().size(); k++) {

                    subTitle.add(categoryIds.get(i).getChild().get(j).getChild().get(k).getTitle());
                }
                title1_title.add(subTitle);
            }
            //将此大类包含的小类分别加入集合
            jobList2.add(title1);
            subTitle.add(title1_title);
        }
        isInitSuccess = true;
    }

    private List jobList1 = new ArrayList();
    private List<List<String>> JobLB_list3 = new ArrayList<>();
    ArrayList<Integer> ageList = new ArrayList<>();
    /**
     * Third job picker column: for each top category, for each second-level child, the titles of
     * that child's children.
     */
    private ArrayList<ArrayList<ArrayList<String>>> subTitle = new ArrayList<>();
    /**
     * Ids in the same shape and order as subTitle, so one index triple maps a shown title to its
     * id.
     */
    private List<ArrayList<ArrayList<String>>> ids2 = new ArrayList<>();
    /**
     * Second-level ids, in the same order as the titles in jobList2.
     */
    private ArrayList<ArrayList<String>> childIdList = new ArrayList<>();

    /**
     * Set false at the start and true at the end of each loader; add_2 opens the job picker only
     * while it is true.
     */
    private boolean isInitSuccess;


    /**
     * Second job picker column: the titles of each top category's children.
     */
    private List<ArrayList<String>> jobList2 = new ArrayList<>();

    /**
     * Walks categoryIds three levels deep and appends title lists and id lists side by side, so
     * the picker's index triple finds the matching id. Example: if category 0 has children A
     * (children A1, A2) and B (no children), then jobList2[0] = [A, B], subTitle[0] = [[A1, A2],
     * []], and childIdList and ids2 hold the matching ids.
     */
    private void initJsonData() {
        isInitSuccess = false;
        for (int i = 0; i < categoryIds.size(); i++) { //遍历第一级分类
            //得到第一级 “大分类”
            ArrayList<String> SecondList = new ArrayList<>();
            ArrayList<String> idList = new ArrayList<>();
            ArrayList<ArrayList<String>> lists = new ArrayList<>();
            ArrayList<ArrayList<String>> idLists = new ArrayList<>();

            // 遍历大分类下面的小分类
            for (int c = 0; c < categoryIds.get(i).getChild().size(); c++) {
                //大分类中，将小分类分别加入list中
                String child_position = categoryIds.get(i).getChild().get(c).getTitle();
                // This local shadows the child_id field and only feeds idList; the field is set
                // later in onOptionsSelect.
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
            // Added once per top category, even when the category has no children, so the outer
            // index stays aligned with categoryIds.
            subTitle.add(lists);
            ids2.add(idLists);

            //將大类下的小类加入集合
            jobList2.add(SecondList);
            childIdList.add(idList);
        }
        isInitSuccess = true;

    }

    /**
     * Sets mPickerType before building so the selection is handled by the "jobSelect" branch.
     */
    private void ShowPickerView() {// 弹出选择器
        mPickerType = "jobSelect";
        builder.setTitleText("职位选择");
        pvOptions = builder.build();


        // The three lists are indexed together: categoryIds[i], jobList2[i][j] and
        // subTitle[i][j][k].
        pvOptions.setPicker(categoryIds, jobList2, subTitle);//三级选择器
        pvOptions.show();


    }


    /**
     * Province beans from province.json; each loader replaces this list instead of appending to
     * it.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * City names per province, filled by initDistrictJsonData and read by the district picker.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Area names per city per province, appended to by both region loaders.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Parses the province.json asset and, for each province, builds its city name list and a
     * per-city area list; city names go to options2Items2 and areas to options3Items.
     */
    private void initJsonData2() {//解析数据
        isInitSuccess = false;
        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体类，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        // Replaced rather than appended, so options1Items always holds exactly one parse of the
        // asset.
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
                    // A city without areas gets one empty entry, so its third picker column is
                    // never empty and concatenating the names adds nothing.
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
            options2Items2.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        isInitSuccess = true;
    }

    /**
     * Parses the text as a JSON array and maps each element to a JsonBean with Gson. Any
     * exception, such as invalid JSON or an element that is not an object, is printed, and the
     * entries parsed before it are returned, so empty or invalid input gives an empty or shorter
     * list.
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
     * City names per province, read by the "citySelect" case of onOptionsSelect.
     */
    private ArrayList<ArrayList<String>> options2Items2 = new ArrayList<>();

    /**
     * Shared by the single-column pickers: each clears and refills it before showing, and
     * onOptionsSelect reads the chosen index from it, so it holds whatever the last opened picker
     * put there.
     */
    private List<String> optionList = new ArrayList<>();

    private boolean isInitSuccess2;

    private boolean isInitSuccess3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Fills optionList with work experience ranges; the chosen entry goes into add_3 through the
     * "workLife" case.
     */
    @OnClick(R.id.add_3)
    public void onWorkLifeClicked() {
        mPickerType = "workLife";
        builder.setTitleText("工作经验");
        optionList.clear();
        optionList.add("不限");
        optionList.add("应届生");
        optionList.add("1年以内");
        optionList.add("1-3年");
        optionList.add("3-5年");
        optionList.add("5-10年");
        optionList.add("10年以上");
        pvOptions = builder.build();
        pvOptions.setPicker(optionList);
        pvOptions.show();

    }

    /**
     * The picker reports the chosen index in each column, and mPickerType decides which form field
     * receives the result.
     */
    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        //返回的分别是三个级别的选中位置

        switch (mPickerType) {
            // Uses the deepest level that exists. Example: if the chosen second-level child has no
            // children, subTitle[i][j] is empty, get(options3) throws, third stays null, and add_2
            // and child_id come from the second level.
            case "jobSelect":
                // Reset so labels from an earlier selection cannot be used when a level is missing
                // now.
                first = null;
                second = null;
                third = null;
                first = categoryIds.get(options1).getPickerViewText();
                try {
                    second = jobList2.get(options1).get(options2);
                } catch (Exception e) {
                }
                try {
                    third = subTitle.get(options1).get(options2).get(options3);
                } catch (Exception e) {
                }

                if (third != null) {
                    add_2.setText(third);

                    child_id = ids2.get(options1).get(options2).get(options3);
                } else if (second != null) {
                    add_2.setText(second);

                    child_id = childIdList.get(options1).get(options2);
                } else if (first != null) {
                    add_2.setText(first);


                    child_id = categoryIds.get(options1).getId();
                }

                break;

            // Joins the province and city names without a separator and without an area, and shows
            // the result in diqu.
            case "citySelect":
                province = options1Items.get(options1).getPickerViewText();
                city = options2Items2.get(options1).get(options2);

                String tx2 = province + city;
                diqu_ID = tx2;
                diqu.setText(tx2);
                break;

            // The single-column pickers map the chosen index back to the list they filled.
            case "workLife":
                add_3.setText(optionList.get(options1));
                break;
            case "educationRequired":
                add_4.setText(optionList.get(options1));
                break;
            case "salaryRange":
                add_5.setText(optionList.get(options1));
                break;
            case "jobType":
                add_12.setText(optionList.get(options1));
                break;
        }

    }

    String province;
    String city;
    String area;

    /**
     * Fills optionList with education levels for add_4; setting the title after filling the list
     * is fine because both happen before build().
     */
    @OnClick(R.id.add_4)
    public void onEducationClick() {
        mPickerType = "educationRequired";
        optionList.clear();
        optionList.add("不限");
        optionList.add("初中及以下");
        optionList.add("中专/中技");
        optionList.add("高中");
        optionList.add("大专");
        optionList.add("本科");
        optionList.add("硕士");
        optionList.add("博士");
        builder.setTitleText("学历要求");
        pvOptions = builder.build();
        pvOptions.setPicker(optionList);
        pvOptions.show();
    }

    /**
     * Salary ranges for add_5, which is submitted as the salary.
     */
    @OnClick(R.id.add_5)
    public void onSalaryRangeClicked() {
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
        pvOptions = builder.build();
        pvOptions.setPicker(optionList);
        pvOptions.show();
    }

    /**
     * Full-time or part-time for add_12, which is submitted as the nature.
     */
    @OnClick(R.id.add_12)
    public void onJobTypeClicked() {
        mPickerType = "jobType";
        optionList.clear();
        optionList.add("全职");
        optionList.add("兼职");
        builder.setTitleText("工作性质");
        pvOptions = builder.build();
        pvOptions.setPicker(optionList);
        pvOptions.show();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the parent teardown, matching the registration in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds the region text from the JSON saved under "location" by SPHelper, not from the
     * event's own data.
     */
    @Subscribe
    public void onSelect(final CloseProvinceEvent event) {
        if (!locationFlag) {
            return;
        }
        String json = (String) SPHelper.get(getContext(), "location", null);
        // A missing or empty saved value, or any missing level in it, ends with a failure toast
        // and leaves diqu unchanged.
        if (json == null || json.isEmpty()) {
            Toast.makeText(getContext(), "选择失败", Toast.LENGTH_SHORT).show();
            return;
        }
        CloseAreaEvent bean = new Gson().fromJson(json, CloseAreaEvent.class);
        if (bean != null) {
            if (bean.getAreaBean() == null || bean.getCityBean() == null || bean.getProvinceBean() == null) {
                Toast.makeText(getContext(), "选择失败", Toast.LENGTH_SHORT).show();
                return;
            }
            String a;
            // The province name is used alone when it equals the city name, otherwise the two are
            // joined. Example: province "X", city "X", area "Y" gives "XY".
            if (!bean.getProvinceBean().getName().equals(bean.getCityBean().getName())) {
                a = bean.getProvinceBean().getName() + bean.getCityBean().getName();
            } else {
                a = bean.getProvinceBean().getName();
            }
            // The area is added only when it is non-empty and differs from the city name after
            // trimming.
            if (bean.getAreaBean().getName() != null && !bean.getAreaBean().getName().isEmpty()
                    && !bean.getCityBean().getName().trim().equals(bean.getAreaBean().getName().trim()))
                a = a + bean.getAreaBean().getName();

            diqu_ID = a;
            diqu.setText(a);
        }
    }

    private boolean locationFlag = false;

    /**
     * Welfare dialog callback; the text placed in add_7 is submitted as the welfare.
     */
    @Override
    public void onClick(String data) {
        add_7.setText(data);
    }

    /**
     * Same parse as initJsonData2, but city names go to options2Items, which the district picker
     * reads. Areas are appended to the options3Items list that initJsonData2 also fills, and since
     * both read the same asset, the entries at a given province index match.
     */
    private void initDistrictJsonData() {//解析数据
        isInitSuccess = false;
        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体类，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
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

    /**
     * Builds its own picker and listener, so mPickerType and the shared builder are untouched. The
     * choice is province name, city and area joined without separators; a city with no areas adds
     * the empty entry, giving just province plus city. diqu_ID is not updated.
     */
    private void showDistrictPickerView() {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getName()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                diqu.setText(tx);
            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
        // The three lists are indexed together: options1Items[i], options2Items[i][j] and
        // options3Items[i][j][k].
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }
}
