/*
 * Shows shops near a point, both as map markers and as a list under the map, and searches again
 * each time that point moves. The point starts at the fixed latLng. The camera is animated there,
 * and findShop sends the point's coordinates and the current keyword to NewHttpTasks.findShop. The
 * reply comes back to handler as either an error or a shop list. Each finished camera move makes
 * the map centre the new point and searches again. Pull to refresh and the search icon also search
 * again, and the search icon first sets a new keyword. The list, InfoAdapter.models and the
 * markers are all rebuilt from each reply. A marker's object is its shop's index in that reply.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.ShopLocationAdapter;
import com.zenmeto.meeting.amap.InfoAdapter;
import com.zenmeto.meeting.bean.SellerLocationModel;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 附近商家：地图上标出商家，下方列表；移动地图后按地图中心重新查找。
 * 没有定位服务时以 NewHttpTasks.getLocation 所用的坐标为当前位置。
 */
public class SellerLocationActivity extends BaseActivity implements AMap.OnCameraChangeListener {
    RecyclerView rvLocation;
    LinearLayout llLocation;
    TextView tvLocationNum;
    EditText edtSearch;
    ImageView ivSearch;
    SmartRefreshLayout srlLocation;

    MapView mapView;
    protected AMap aMap;
    protected AMap.InfoWindowAdapter infoWindowAdapter;
    protected MarkerOptions markerOptionsDog;
    protected Marker mMarkerDog;
    /**
     * Search centre; after each camera move it becomes the map centre, so it holds the point of
     * the last search.
     */
    protected LatLng latLng = new LatLng(23.131427, 113.379763);
    private ShopLocationAdapter adapter;
    /**
     * Sent with every search; it stays empty until the search icon is clicked, and later map moves
     * keep using it.
     */
    private String keyword = "";

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The refresh indicator is stopped on every reply, whether error or list, even when no
            // pull started the search.
            srlLocation.finishRefresh();
            switch (msg.what) {
                case HttpContans.HTTP_ERROR:
                    MToastHelper.showShort(mActivity, ((ErrModel) msg.obj).getMessage());
                    break;
                case HttpContans.FINDSHOP:
                    List<SellerLocationModel> datas = (List<SellerLocationModel>) msg.obj;
                    adapter.setNewData(datas);
                    // models is static and shared with InfoAdapter. It is refilled in the same
                    // order as datas, so marker indexes match it.
                    InfoAdapter.models.clear();
                    InfoAdapter.models.addAll(datas);
                    // Removes the markers of the previous search before the new ones are added.
                    aMap.clear();
                    for (int i = 0; i < datas.size(); i++) {
                        SellerLocationModel m = datas.get(i);
                        // A shop with no coordinates is left off the map but stays in the list and
                        // in models; its index is skipped, not reused, so the later markers still
                        // match models.
                        if (TextUtils.isEmpty(m.getLat()) || TextUtils.isEmpty(m.getLng())) {
                            continue;
                        }
                        // One MarkerOptions object, built with the logo icon in onCreate, is
                        // repointed for each shop; position, title and snippet are set again each
                        // time.
                        markerOptionsDog.position(new LatLng(Double.parseDouble(m.getLat()), Double.parseDouble(m.getLng())))
                                .title(m.getShop_name()).snippet(m.getAddr()).draggable(false);
                        mMarkerDog = aMap.addMarker(markerOptionsDog);
                        // InfoAdapter 以标记的 object 为下标取 models
                        mMarkerDog.setObject(i);
                    }
                    llLocation.setVisibility(View.VISIBLE);
                    // Counts every shop in the reply, including the ones that got no marker.
                    tvLocationNum.setText("附近共有" + datas.size() + "家商家");
                    break;
            }
        }
    };

    @Override
    protected void initTitleBar() {
        fl_title_bar.setVisibility(View.GONE);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_seller_location;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        mapView = (MapView) findViewById(R.id.map_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view gets onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnCameraChangeListener(this);
        markerOptionsDog = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.logo));
        infoWindowAdapter = new InfoAdapter(this);
        aMap.setInfoWindowAdapter(infoWindowAdapter);

        adapter = new ShopLocationAdapter(R.layout.item_shop_location, new ArrayList<SellerLocationModel>());
        adapter.setContext(this);
        rvLocation.setLayoutManager(new LinearLayoutManager(this));
        rvLocation.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Opens the shop page with the id of the clicked shop, read from the adapter's
                // current data, which each reply replaces.
                GActHelper.startAct(mActivity, SellerShopActivity.class, adapter.getData().get(position).getShop_id());
            }
        });
        requestData();
    }

    /**
     * 定位到当前位置并查找附近商家
     */
    protected void requestData() {
        // Load more is off, so each search replaces the whole list rather than adding a page.
        srlLocation.setEnableLoadmore(false);
        srlLocation.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                findShop();
            }
        });
        setPosition();
        findShop();
    }

    protected void setPosition() {
        // Centred on latLng at zoom 15, with no tilt and no bearing.
        changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 0)));
    }

    protected void changeCamera(CameraUpdate update) {
        // Animates over 1000 ms and passes no finish callback.
        aMap.animateCamera(update, 1000, null);
    }

    private void findShop() {
        // The coordinates are sent as decimal strings of the double values, so 23.131427 is sent
        // as "23.131427".
        NewHttpTasks.findShop(handler, String.valueOf(latLng.latitude), String.valueOf(latLng.longitude), keyword);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Each pan or zoom moves the search centre to where the map now points.
        latLng = cameraPosition.target;
        findShop();
    }

    /**
     * Receives the clicked view; it only handles the search and back icons, and any other id does
     * nothing.
     */
    public void onFunctionClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // Trimmed, so input that is only spaces becomes an empty keyword.
                keyword = edtSearch.getText().toString().trim();
                findShop();
                break;
            case R.id.iv_back:
                AppMgr.getInstance().closeAct(this);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view has its own lifecycle, so this and the following activity callbacks are
        // passed on to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
