/*
 * A single shared instance holds two lists that start empty and fill only when a load method is
 * called. loadProData replaces the province tree with a freshly built one. loadCityData needs that
 * tree and builds it first if it is empty, then flattens it. The getters return the stored lists,
 * not copies.
 */
package com.zenmeto.meeting.utils.area;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenmeto.meeting.custom.GetJsonDataUtil;
import com.zenmeto.meeting.custom.JsonBean;

import java.util.ArrayList;
import java.util.List;

// Loads assets/province.json (the file the address pickers use) as province → city → area beans.
// Ids are the positions in the file, e.g. "1-0-2".
public class CityListLoader {
    private static final CityListLoader INSTANCE = new CityListLoader();

    private List<CityInfoBean> proListData = new ArrayList<>();
    private List<CityInfoBean> cityListData = new ArrayList<>();

    public static CityListLoader getInstance() {
        return INSTANCE;
    }

    public void loadProData(Context context) {
        // A new list is assigned rather than cleared, so a caller still holding the old list keeps
        // the old data.
        proListData = new ArrayList<>();
        List<JsonBean> provinces = read(context);
        for (int p = 0; p < provinces.size(); p++) {
            JsonBean province = provinces.get(p);
            List<CityInfoBean> cities = new ArrayList<>();
            List<JsonBean.CityBean> cityBeans = province.getCityList();
            // A province with no city list gets an empty city list, not null.
            for (int c = 0; cityBeans != null && c < cityBeans.size(); c++) {
                List<CityInfoBean> areas = new ArrayList<>();
                List<String> areaNames = cityBeans.get(c).getArea();
                for (int a = 0; areaNames != null && a < areaNames.size(); a++) {
                    // Area beans are leaves: their child list is null.
                    areas.add(bean(p + "-" + c + "-" + a, areaNames.get(a), null));
                }
                // City ids join the province and city positions, e.g. the second city of the first
                // province is "0-1".
                cities.add(bean(p + "-" + c, cityBeans.get(c).getName(), areas));
            }
            proListData.add(bean(String.valueOf(p), province.getName(), cities));
        }
    }

    // Every city of every province, in file order.
    public void loadCityData(Context context) {
        // If province.json fails to load or parse, the tree stays empty and every call to this
        // method reads the file again.
        if (proListData.isEmpty()) {
            loadProData(context);
        }
        cityListData = new ArrayList<>();
        for (CityInfoBean province : proListData) {
            // The city beans are the same objects as those inside the province tree, so changing
            // one shows in both lists.
            cityListData.addAll(province.getCityList());
        }
    }

    public List<CityInfoBean> getProListData() {
        return proListData;
    }

    public List<CityInfoBean> getCityListData() {
        return cityListData;
    }

    private static List<JsonBean> read(Context context) {
        String json = new GetJsonDataUtil().getJson(context, "province.json");
        List<JsonBean> list = null;
        try {
            // A malformed file throws a RuntimeException from Gson and is caught; Gson returns
            // null for null input.
            list = new Gson().fromJson(json, new TypeToken<List<JsonBean>>() {
            }.getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Every failure ends as an empty list, so the loops above never see null.
        return list == null ? new ArrayList<JsonBean>() : list;
    }

    private static CityInfoBean bean(String id, String name, List<CityInfoBean> children) {
        CityInfoBean bean = new CityInfoBean();
        bean.setId(id);
        bean.setName(name);
        bean.setCityList(children);
        return bean;
    }
}
