/*
 * Runs a two-step pick on one list screen: first a province, then one of its cities, and then
 * hands over to AreaActivity. provinceBean stays null until the first pick, and the item listener
 * uses it to decide whether to swap in the province's cities or to finish the city step. On the
 * city pick, the province and city are saved as JSON of a CloseAreaEvent under "location", and
 * AreaActivity is started with the city's data. The screen is on the event bus from initViews
 * until onDestroy, and any CloseAreaEvent makes it post CloseProvinceEvent and close.
 */
package com.zenmeto.meeting.views;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.utils.SPHelper;
import com.google.gson.Gson;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.event.CloseAreaEvent;
import com.zenmeto.meeting.event.CloseProvinceEvent;
import com.zenmeto.meeting.utils.area.CityAdapter;
import com.zenmeto.meeting.utils.area.CityBean;
import com.zenmeto.meeting.utils.area.CityInfoBean;
import com.zenmeto.meeting.utils.area.CityListLoader;
import com.zenmeto.meeting.utils.area.RecycleViewDividerForList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * @description <选择省份、城市> 选定城市后由 AreaActivity 选区域，结果存入 "location" 并发出 CloseProvinceEvent
 */
public class ProvinceActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mCityRecyclerView;
    /**
     * Chosen province; null means the province list is still shown. The back icon closes the
     * screen rather than going back to the province list.
     */
    private CityBean provinceBean;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("请选择省份");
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
        // Registered before any list is shown, so an event posted while AreaActivity is open
        // reaches onAreaSelected; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mCityRecyclerView = (RecyclerView) findViewById(R.id.city_recyclerview);
        mCityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCityRecyclerView.addItemDecoration(new RecycleViewDividerForList(this, 0, true));
        setList(CityListLoader.getInstance().getProListData());
    }

    /**
     * Each call makes a new adapter, and its listener captures this list, so position indexes the
     * list currently shown: on the city step, position 2 reads the third city of the chosen
     * province.
     */
    private void setList(final List<CityInfoBean> list) {
        CityAdapter adapter = new CityAdapter(this, list);
        mCityRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CityAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position) {
                CityInfoBean info = list.get(position);
                CityBean bean = new CityBean();
                bean.setId(info.getId());
                bean.setName(info.getName());
                if (provinceBean == null) {
                    //选了省份，再选城市
                    provinceBean = bean;
                    middle_text1.setText("请选择城市");
                    setList(info.getCityList());
                    return;
                }
                //省份、城市先存入 "location"，区域由 AreaActivity 补上
                CloseAreaEvent event = new CloseAreaEvent();
                event.setProvinceBean(provinceBean);
                event.setCityBean(bean);
                // The stored value is the JSON of an event that holds only the province and city
                // picked so far.
                SPHelper.put(ProvinceActivity.this, "location", new Gson().toJson(event));
                Intent intent = new Intent(ProvinceActivity.this, AreaActivity.class);
                // The whole CityInfoBean of the picked city is passed, and its name is also passed
                // on its own.
                intent.putExtra("bundata", info);
                intent.putExtra("cityName", info.getName());
                startActivity(intent);
            }
        });
    }

    /**
     * Default threading, so this runs on the thread that posts. Any CloseAreaEvent on the bus
     * triggers it, not only one that comes from the AreaActivity started here.
     */
    @Subscribe
    public void onAreaSelected(CloseAreaEvent event) {
        // Posted before finish, so subscribers to CloseProvinceEvent are told while this screen is
        // still open.
        EventBus.getDefault().post(new CloseProvinceEvent());
        finish();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
