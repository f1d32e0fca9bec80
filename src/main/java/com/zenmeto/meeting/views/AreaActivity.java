/*
 * Lists the districts of one city chosen earlier, passed in as a CityInfoBean under "bundata", and
 * can put an entry named after the city itself at the top. Picking an entry merges it into the
 * location JSON kept through SPHelper under "location". It then posts the merged CloseAreaEvent on
 * EventBus and closes the screen. Nothing is listed when the bean is missing or has no child
 * cities.
 */
package com.zenmeto.meeting.views;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.event.CloseAreaEvent;
import com.zenmeto.meeting.utils.area.CityAdapter;
import com.zenmeto.meeting.utils.area.CityBean;
import com.zenmeto.meeting.utils.area.CityInfoBean;
import com.zenmeto.meeting.utils.area.RecycleViewDividerForList;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description <选择区域>
 */
public class AreaActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mCityRecyclerView;
    private CityInfoBean mProCityInfo = null;
    /**
     * One bean is reused for every selection rather than created per click.
     */
    private CityBean areaBean = new CityBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("请选择区域");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_province;
    }

    @Override
    protected void initViews() {
        mProCityInfo = getIntent().getParcelableExtra("bundata");
        initView();
        setData();
    }

    private void setData() {
        // A null bean or an empty child list leaves the recycler without an adapter, so the screen
        // stays blank.
        if (mProCityInfo != null && mProCityInfo.getCityList().size() > 0) {
            final List<CityInfoBean> cityList = new ArrayList<>();
            // The extra city-name entry has a null id and no child list, and it is left out when
            // the name is exactly "县".
            if (getIntent() != null && null != getIntent().getStringExtra("cityName")) {
                //地区不需要“县”
                CityInfoBean cityInfoBean = new CityInfoBean();
                cityInfoBean.setName(getIntent().getStringExtra("cityName"));
                cityInfoBean.setId(null);
                cityInfoBean.setCityList(null);
                if (!"县".equals(getIntent().getStringExtra("cityName"))) {
                    cityList.add(cityInfoBean);
                }
            }
            cityList.addAll(mProCityInfo.getCityList());
            final CityAdapter mCityAdapter = new CityAdapter(this, cityList);
            mCityRecyclerView.setAdapter(mCityAdapter);
            mCityAdapter.setOnItemClickListener(new CityAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(View view, int position) {
                    areaBean.setName(cityList.get(position).getName());
                    // The city-name entry carries a null id, so picking it changes only the name
                    // and keeps whatever id areaBean already had.
                    if (null != cityList.get(position).getId()) {
                        areaBean.setId(cityList.get(position).getId());
                    }
                    // A saved location is loaded first so that its other fields survive; only when
                    // nothing is stored does a fresh event start.
                    String localJson = (String) SPHelper.get(AreaActivity.this, "location", null);
                    CloseAreaEvent event = new CloseAreaEvent();
                    Gson gson = new Gson();
                    if (localJson != null && !localJson.isEmpty()) {
                        event = gson.fromJson(localJson, CloseAreaEvent.class);
                    }
                    event.setAreaBean(areaBean);
                    // The merged event is written back as JSON and the same object is posted, so
                    // the stored and posted values match.
                    SPHelper.put(AreaActivity.this, "location", gson.toJson(event));

                    //通知选择结果
                    EventBus.getDefault().post(event);
                    //关闭当前页面
                    AreaActivity.this.finish();
                }
            });
        }
    }

    private void initView() {
        mCityRecyclerView = (RecyclerView) findViewById(R.id.city_recyclerview);
        mCityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCityRecyclerView.addItemDecoration(new RecycleViewDividerForList(this, 0, true));
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow registers this listener, so any click here closes the screen.
        finish();
    }
}
