/*
 * Screen for creating or editing a delivery address. If the launching intent carries a "message"
 * bundle, its "alertModel" address fills the form and the submit button reads "保存"; otherwise the
 * button reads "新建收货地址". The button label later decides whether an edit or an add request is sent.
 * Province, city and district names are loaded from province.json into three parallel lists for a
 * three-level picker, and the picked values fill province, city and area. HttpTasks replies arrive
 * on handler, and on success the address is returned under "addressModel" with RESULT_OK before
 * the screen closes.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.KeyBoardHelper;
import com.cydador.mylibrary.utils.OtherUtils;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.custom.GetJsonDataUtil;
import com.zenmeto.meeting.custom.JsonBean;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.AddressModel;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;

import java.util.ArrayList;

import org.json.JSONArray;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    EditText et_name;
    EditText et_phone;
    TextView select_area;
    EditText et_detail;
    TextView submit_addr;
    OptionsPickerView pvOptions;
    /**
     * Loading dialog created before each request and dismissed by handler when the reply arrives.
     */
    DialogPlus dialogPlus;
    /**
     * Sent as separate fields with each request; filled from the edited address in initViews or
     * from the picker.
     */
    String province, city, area;
    /**
     * addressToEdit is set only in edit mode; savedAddress is the model returned to the caller.
     */
    AddressModel addressToEdit,savedAddress;

    //存放所有数据
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * Index-aligned with options1Items: options2Items[i] holds the city names of province i, and
     * options3Items[i][c] holds the district names of city c in that province.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Gate for opening the picker; true only after initJsonData has built all three lists.
     */
    private boolean isInitSuccess;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("添加地址");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_add_address;
    }

    /**
     * Binds the form, chooses add or edit mode from the intent bundle, then loads the area data
     * synchronously. When that load finishes normally, isInitSuccess is already true once this
     * method returns.
     */
    @Override
    protected void initViews() {
        et_name = (EditText) findViewById(R.id.add_addr_name);
        et_phone = (EditText) findViewById(R.id.add_addr_phone);
        select_area = (TextView) findViewById(R.id.add_addr_select_area);
        et_detail = (EditText) findViewById(R.id.add_addr_detail);
        submit_addr = (TextView) findViewById(R.id.add_addr_submit_addr);
        Bundle bundle = getIntent().getBundleExtra("message");
        if (null == bundle) {
            submit_addr.setText("新建收货地址");
            middle_text1.setText("添加地址");
        } else {
            addressToEdit = (AddressModel) bundle.getSerializable("alertModel");
            submit_addr.setText("保存");
            middle_text1.setText("修改地址");
            et_name.setText(addressToEdit.getName());
            et_phone.setText(addressToEdit.getMobile());
            // The label joins the three names with no separator, the same way the picker builds
            // it.
            select_area.setText(addressToEdit.getProvince() + addressToEdit.getCity() + addressToEdit.getDistrict());
            et_detail.setText(addressToEdit.getDetail());
            province = addressToEdit.getProvince();
            city = addressToEdit.getCity();
            area = addressToEdit.getDistrict();
        }
        select_area.setOnClickListener(this);
        submit_addr.setOnClickListener(this);
        initJsonData();
    }

    /**
     * Handles back, opening the area picker and submitting. A submit is validated first, then sent
     * as an edit or an add request depending on the button label.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.add_addr_select_area:
                KeyBoardHelper.closeKeybord2(mActivity);
                if (isInitSuccess) {
                    ShowPickerView();
                }else {
                    MToastHelper.showShort(mActivity,"正在初始化地址数据，请稍后");
                }

                break;
            case R.id.add_addr_submit_addr:
                String tempName = et_name.getText().toString().trim();
                String tempPhone = et_phone.getText().toString().trim();
                String tempArea = select_area.getText().toString().trim();
                String tempDetail = et_detail.getText().toString().trim();
                // All four fields must be filled; the submit is also blocked while the area label
                // still reads "请选择".
                if (TextUtils.isEmpty(tempName) || TextUtils.isEmpty(tempPhone) ||
                        "请选择".equals(tempArea) || TextUtils.isEmpty(tempDetail)) {
                    MToastHelper.showShort(mActivity, "内容不能为空");
                    return;
                }
                if (!OtherUtils.checkPhone(tempPhone)) {
                    MToastHelper.showShort(mActivity, "手机号格式不对");
                    return;
                }
                // The mode check relies on the exact labels set in initViews, so those strings
                // must stay in sync.
                String submitStr = submit_addr.getText().toString().trim();
                if ("保存".equals(submitStr)) {
                    // Edits are written into addressToEdit itself, which is the object handed back
                    // after an ALERT_ADDRESS_SUCCESS reply.
                    addressToEdit.setName(tempName);
                    addressToEdit.setMobile(tempPhone);
                    addressToEdit.setProvince(province);
                    addressToEdit.setCity(city);
                    addressToEdit.setDistrict(area);
                    addressToEdit.setDetail(tempDetail);
                    // Pressing back only hides the loading dialog; the request that follows is
                    // still sent.
                    dialogPlus = MDiaLogHelper.showLoadingDia(mActivity, "", new OnBackPressListener() {
                        @Override
                        public void onBackPressed(DialogPlus dialog) {
                            dialog.dismiss();
                        }
                    });
                    HttpTasks.alertAddress(handler, addressToEdit);
                } else if ("新建收货地址".equals(submitStr)) {
                    dialogPlus = MDiaLogHelper.showLoadingDia(mActivity, "", new OnBackPressListener() {
                        @Override
                        public void onBackPressed(DialogPlus dialog) {
                            dialog.dismiss();
                        }
                    });
                    HttpTasks.addAddress(handler, tempName, tempPhone, province, city, area, tempDetail);
                }
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 请求出错
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // Any error code closes the loading dialog and shows the message.
                    if (em.getError_code() == 30011) {
                        dialogPlus.dismiss();
                        MToastHelper.showShort(mActivity,em.getMessage());
                    } else {
                        dialogPlus.dismiss();
                        MToastHelper.showShort(mActivity,em.getMessage());
                    }
                    break;
                // 新增地址成功
                case HttpContans.ADD_ADDRESS_SUCCESS:
                    dialogPlus.dismiss();
                    // After an add, the model built from the server reply is returned, not the
                    // form values.
                    savedAddress= (AddressModel) msg.obj;
                    Intent intent1 = new Intent();
                    intent1.putExtra("addressModel", savedAddress);
                    setResult(RESULT_OK, intent1);
                    AppMgr.getInstance().closeAct(mActivity);
                    break;
                // 修改地址成功
                case HttpContans.ALERT_ADDRESS_SUCCESS:
                    dialogPlus.dismiss();
                    // After an edit, the locally updated addressToEdit is returned.
                    savedAddress = addressToEdit;
                    Intent intent = new Intent();
                    intent.putExtra("addressModel", savedAddress);
                    setResult(RESULT_OK, intent);
                    AppMgr.getInstance().closeAct(mActivity);
                    break;
            }
        }
    };

    /**
     * Builds the picker tables from province.json. A city with no district list gets a single ""
     * entry, so its third column still has one row and picker indices stay valid. Example: a
     * province with cities c1 (districts A, B) and c2 (none) adds [c1, c2] to options2Items and
     * [[A, B], [""]] to options3Items.
     */
    private void initJsonData() {
        isInitSuccess = false;
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //无地区数据时添加空字符串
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
        // Set only after every province has been added, so a partly built table never opens the
        // picker.
        isInitSuccess = true;


    }

    /**
     * Converts each element of the JSON array to a JsonBean with Gson, one element at a time. Any
     * exception stops the loop, and the entries parsed so far are returned, which may be none;
     * with no entries the picker has no rows.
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
     * Builds a new picker on each call. The three selected indices read straight into the aligned
     * lists; for example (1, 0, 2) gives options1Items[1], options2Items[1][0] and
     * options3Items[1][0][2].
     */
    private void ShowPickerView() {// 弹出选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(options2);

                // Can be "" for a city without districts, in which case the label becomes just
                // province plus city.
                area = options3Items.get(options1).get(options2).get(options3);

                String tx = province + city + area;
                select_area.setText(tx);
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
}
