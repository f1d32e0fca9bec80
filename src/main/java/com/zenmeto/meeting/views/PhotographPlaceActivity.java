/*
 * Shows a paged list of nearby stores for booking a photo shoot, with the user's current order as
 * the first data row under a fixed header view. onCreate wires the refresh layout and adapter and
 * checks the fine-location permission. It then reads a last-known position into lng and lat and
 * calls initDatas, which passes page, lng and lat to NewHttpTasks.getStoreList with this activity
 * as listener. onGetStatus keeps the response in model, adds an order entry on replacing fetches,
 * and either replaces or appends the adapter data. The adapter reads model to fill the order row,
 * and that row's finish button reports to handler, which reloads page one.
 */
package com.zenmeto.meeting.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.PhotographPointModel;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.utils.OtherUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:
 * 网点拍摄界面
 */

public class PhotographPlaceActivity extends BaseActivity implements NewHttpTasks.StatusListener, OnRefreshListener, OnLoadmoreListener {

    /**
     * Assigned by ButterKnife.bind in onCreate and null before that call, so nothing may use it
     * earlier.
     */
    @BindView(R.id.rv_photograph_point)
    RecyclerView rvPhotographPoint;
    @BindView(R.id.srl_photograph_point)
    SmartRefreshLayout srlPhotographPoint;
    private MyAdapter adapter;
    /**
     * Mirrors the rows shown: onGetStatus clears and refills it on a replacing fetch and appends
     * to it on a paged one.
     */
    private List<PhotographPointModel.DataBean> list = new ArrayList<>();
    CollapsingToolbarLayout coll;
    /**
     * Sent with every store request together with lng; both stay 0.0 when no position was read,
     * because getLngAndLat then returns "0.0,0.0".
     */
    private double lat;
    private double lng;
    /**
     * 1-based page number, reset to 1 by refresh, restart and handler messages and raised by one
     * on each load-more.
     */
    private int page = 1;
    /**
     * Last response, kept so the adapter can read the order for position 1 and the finish button
     * can take its order id.
     */
    private PhotographPointModel model;
    /**
     * 设置一个LocationListener，方便定位活动中使用
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("网点预约拍摄");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMgr.getInstance().closeAct(PhotographPlaceActivity.this);
            }
        });

    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_photograph_place;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the listener and adapter setup below, which use the bound views.
        ButterKnife.bind(this);
        //刷新的监听
        srlPhotographPoint.setOnRefreshListener(this);
        srlPhotographPoint.setOnLoadmoreListener(this);
        //RecyclerVIew设置
        rvPhotographPoint.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //设置适配器
        adapter = new MyAdapter(R.layout.item_photograph_point, list);
        //设置头部
        adapter.addHeaderView(View.inflate(this, R.layout.layout_photograph_point_header, null));
        // The header view takes adapter position 0, so data index i is shown at position i + 1 and
        // the order entry at index 0 sits at position 1.
        rvPhotographPoint.setAdapter(adapter);
        //设置间隔
        rvPhotographPoint.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) < 2) {
                    return;
                }
                if (parent.getChildAdapterPosition(view) > adapter.getData().size()) {
                    return;
                }
            }

        });
        //写一个动态获取权限
        //android 6.0以上需要动态申请权限
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is handled in onRequestPermissionsResult, which reads the location
            // and loads data; nothing is requested here until the user answers.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            // The string is "longitude,latitude", so split index 0 is longitude and index 1 is
            // latitude.
            String lngAndLat = getLngAndLat(this);
            if (lngAndLat != null) {
                lng = Double.parseDouble(lngAndLat.split(",")[0]);
                lat = Double.parseDouble(lngAndLat.split(",")[1]);
            }
            //请求网络
            initDatas(true);

        }
        // Opens a map at the row's lat and longX strings; Double.parseDouble throws
        // NumberFormatException on a non-numeric string and NullPointerException on null.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.d("czq", adapter.getData().get(position).toString());
                Log.d("czq", adapter.getData().get(position).toString());
                String lat = ((PhotographPointModel.DataBean) adapter.getData().get(position)).getLat();
                String longX = ((PhotographPointModel.DataBean) adapter.getData().get(position)).getLongX();
                double dLat = Double.parseDouble(lat);
                double dLonx = Double.parseDouble(longX);
                OtherUtils.callMap(mActivity, dLat, dLonx, "");
                return false;
            }
        });

    }


    /**
     * Receives the result of NewHttpTasks.finishAppoint sent from the order row's button; a
     * no-argument Handler uses the looper of the thread that creates the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //请求出错
                case HttpContans.HTTP_ERROR:
                    // For HTTP_ERROR, msg.obj must be an ErrModel or the cast throws.
                    Toast.makeText(mActivity, ((ErrModel) msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                //完成预约
                case HttpContans.FINISHAPPOINT:
                    Toast.makeText(mActivity, "订单已完成，感谢您的使用", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            // Every message, error or not, reloads the list from the first page and replaces it.
            page = 1;
            initDatas(true);
        }
    };

    /**
     * Reloads page one each time the activity comes back from being stopped, for example after the
     * booking screen opened from btn_buy closes, so booking status is read again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //重新请求
        page = 1;
        initDatas(true);
    }

    @Override
    protected void onDestroy() {
        // Stops the network updates started in getLngAndLat or getLngAndLatWithNetwork.
        super.onDestroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
    }

    /**
     * true means the response replaces the list and false means it is appended as a further page;
     * onGetStatus treats its flag the same way.
     */
    private void initDatas(boolean isLoadmore) {
        NewHttpTasks.getStoreList(isLoadmore, lng, lat, page, this);
    }

    //通过gps获取经度和纬度
    private String getLngAndLat(Context context) {
        double latitude = 0.0;
        double longitude = 0.0;
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // With GPS enabled and either location permission held, the result comes from
        // getLngAndLatWithNetwork; with GPS off, it registers for network updates and reads the
        // network provider's last known position.
        if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            //权限判断
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // getLngAndLatWithNetwork returns null only when neither permission is held, which
                // this condition excludes, so a string comes back here.
                return getLngAndLatWithNetwork();
            }
            Location location = locationManager
                    .getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER); // 通过GPS获取位置
            if (location != null) {
                latitude = location.getLatitude(); // 纬度
                longitude = location.getLongitude(); // 经度
            }
        } else {
            // 从网络获取经度纬度
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0,
                    locationListener);
            // Read straight after registering, this returns whatever the provider has cached,
            // possibly null, and the coordinates then stay 0.0.
            Location location = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }
        // Longitude first to match the callers' split order; for example longitude 116.4 and
        // latitude 39.9 give "116.4,39.9".
        return longitude + "," + latitude;
    }


    /**
     * Returns "longitude,latitude" from the network provider's last known position, or null when
     * neither location permission is held, in which case it also starts a permission request with
     * code 1.
     */
    public String getLngAndLatWithNetwork() {

        double latitude = 0.0;

        double longitude = 0.0;

        //LocationManager位置管理
        LocationManager locationManager = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);

        //权限判断
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            // 从网络获取经度纬度 存储经度纬度
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    1000, 0, locationListener);

            Location location = locationManager.getLastKnownLocation((LocationManager.NETWORK_PROVIDER));
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
            return longitude + "," + latitude;
        }


        return null;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only grantResults[0] is checked; onCreate asks for a single permission.
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String lngAndLat = getLngAndLat(this);
                if (lngAndLat != null) {
                    lng = Double.parseDouble(lngAndLat.split(",")[0]);
                    lat = Double.parseDouble(lngAndLat.split(",")[1]);
                }
                //请求网络
                initDatas(true);
            } else {
                // Denial closes the activity, so the list is never loaded.
                AppMgr.getInstance().closeAct(this);
            }
        }
    }

    @Override
    public void onGetStatus(boolean isLoadmore, Object obj) {
        // Both finish calls run on every response so neither the pull-down nor the load-more
        // indicator stays active.
        srlPhotographPoint.finishLoadmore();
        srlPhotographPoint.finishRefresh();
        // Stored before the adapter is updated, because convert reads model for the order row and
        // its button.
        model = (PhotographPointModel) obj;
        List<PhotographPointModel.DataBean> listData = model.getData();
        //添加头部数据
        PhotographPointModel.DataBean headerData = new PhotographPointModel.DataBean();
        // The order fields are copied only when the response carries an order.
        if (model.getOrder() != null) {
            headerData.setName(model.getOrder().getName());
            headerData.setAppoint_time(model.getOrder().getAppoint_time());
            headerData.setStore_name(model.getOrder().getStore_name());
            headerData.setPhone(model.getOrder().getPhone());
            headerData.setAddress(model.getOrder().getAddress());
            headerData.setLongX(model.getOrder().getLongX());
            headerData.setLat(model.getOrder().getLat());
        }
        // The order entry is put at index 0 of the page data, ahead of the stores, so it becomes
        // the first data row after the header view. Only a replacing fetch adds this entry; an
        // appended page does not.
        if (isLoadmore) {
            listData.add(0, headerData);
        }
        // On a replacing fetch the count includes the added order entry. For example, 7 stores give
        // a size of 8, so load-more is enabled, while 6 stores give 7, so it is disabled. An
        // appended page compares its store count with 7.
        if (listData.size() < (isLoadmore ? 8 : 7)) {
            srlPhotographPoint.setEnableLoadmore(false);
        } else {
            srlPhotographPoint.setEnableLoadmore(true);
        }
        if (isLoadmore) {
            if (listData.size() > 0) {
                list.clear();
                list.addAll(listData);
                // Replacing with an empty response clears the adapter data instead.
                adapter.setNewData(listData);
            } else
                adapter.getData().clear();
        } else {
            // An empty appended page adds nothing, and load-more has already been switched off
            // above since 0 is below 7.
            if (listData.size() > 0) {
                list.addAll(listData);
                adapter.addData(listData);
            }
        }

    }

    /**
     * Pull-down starts again at page one and replaces the list.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        //下拉刷新
        page = 1;
        initDatas(true);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        //上拉加载
        srlPhotographPoint.finishLoadmore();
        // finishLoadmore ends the indicator at once, and onGetStatus calls it again when the page
        // arrives; page is raised before the request is sent.
        page++;
        initDatas(false);
    }

    /**
     * Binds rows with the three-argument convert, which gets the adapter position: position 1 is
     * the order row and later positions are stores.
     */
    private class MyAdapter extends BaseQuickAdapter<PhotographPointModel.DataBean, BaseViewHolder> {

        public MyAdapter(@LayoutRes int layoutResId, @Nullable List<PhotographPointModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PhotographPointModel.DataBean item) {

        }

        @Override
        protected void convert(final BaseViewHolder helper, final PhotographPointModel.DataBean item, final int position) {
            // Each row starts with store content shown and ll_top hidden, and the branches below
            // override this per position; rows are recycled, so every visibility must be set each
            // time.
            helper.getView(R.id.ll_nearby_content).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.tv_position);
            helper.addOnClickListener(R.id.tv_address);
            helper.getView(R.id.ll_top).setVisibility(View.GONE);
            // Set on every row but acts only at position 1, the order row; finishAppoint reports
            // to handler, which shows a toast and reloads page one.
            helper.getButton(R.id.btn_destroy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 1) {
                        NewHttpTasks.finishAppoint(handler, model.getOrder().getOrder_id());
                        String orderId = model.getOrder().getOrder_id();
                    }
                }
            });
            //显示头部的位置
            if (position >= 1) {
                //显示订单
                if (model.getOrder() != null && model.getOrder().getAmount() != null && position == 1) {
                    // Order details appear only when the response has an order with an amount;
                    // otherwise the order views are hidden.
                    helper.getView(R.id.ll_top).setVisibility(View.VISIBLE);
                    helper.getTextView(R.id.tv_order).setVisibility(View.VISIBLE);

                    helper.getView(R.id.ll_order).setVisibility(View.VISIBLE);
                    Glide.with(PhotographPlaceActivity.this).load(model.getOrder().getStore_logo()).into(helper.getImageView(R.id.iv_avatar));
                    helper.getTextView(R.id.tv_store_name).setText(model.getOrder().getStore_name());
                    helper.getTextView(R.id.tv_amount).setText("已付" + model.getOrder().getAmount() + "元");
                    helper.getTextView(R.id.tv_order_time).setText("预定时间" + OtherUtils.stampToDate(model.getOrder().getAppoint_time(), "-", ":"));
                    helper.getTextView(R.id.tv_phone_header).setText("预留电话：" + model.getOrder().getPhone());
                    helper.getTextView(R.id.tv_position).setText(model.getOrder().getAddress());
                    // The count leaves out one entry, the added order entry; for example 8 entries
                    // give a count of 7.
                    helper.getTextView(R.id.tv_nearby_num).setText("附近" + (adapter.getData().size() - 1) + "家网店拍摄");
                } else {
                    helper.getView(R.id.ll_nearby_content).setVisibility(View.GONE);
                    helper.getView(R.id.ll_top).setVisibility(View.GONE);
                    helper.getTextView(R.id.tv_order).setVisibility(View.GONE);
                    helper.getView(R.id.ll_order).setVisibility(View.GONE);
                    helper.getTextView(R.id.tv_nearby_num).setText("附近" + (adapter.getData().size() - 1) + "家网店拍摄");
                }
                //第一项显示"附近网店拍摄"标题
                if (position == 1) {
                    // At position 1 the store content is hidden again, so the order row shows the
                    // order block and the nearby heading.
                    helper.getView(R.id.ll_nearby_content).setVisibility(View.GONE);
                    helper.getView(R.id.ll_nearby).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ll_nearby_content).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_nearby).setVisibility(View.GONE);
                }
                // The store fields are filled on every row, including position 1, where
                // ll_nearby_content is hidden.
                Glide.with(mContext).load(item.getStore_logo()).into(helper.getImageView(R.id.iv_store_logo));
                helper.getTextView(R.id.tv_name).setText(item.getStore_name());
                helper.getTextView(R.id.tv_add_time).setText("店长：" + item.getName());
                helper.getTextView(R.id.tv_phone).setText("咨询热线：" + item.getPhone());
                // The status label and booking button are both hidden first, and the is_del check
                // below shows one of them again.
                helper.getTextView(R.id.tv_status).setVisibility(View.GONE);
                helper.getTextView(R.id.btn_buy).setVisibility(View.GONE);
                helper.getTextView(R.id.tv_address).setText(item.getAddress());
                //判断是否预约
                if ("1".equals(item.getIs_del())) {
                    //设置预约成功
                    helper.getTextView(R.id.tv_status).setText("已预约");
                    helper.getTextView(R.id.tv_status).setVisibility(View.VISIBLE);
                } else {
                    // Any is_del other than "1", including null, offers booking; the click opens
                    // OrderNetPointActivity with the store id.
                    helper.getTextView(R.id.btn_buy).setVisibility(View.VISIBLE);
                    helper.getTextView(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //如果是未预约 那么跳转到预约到界面上
                            GActHelper.startAct(PhotographPlaceActivity.this, OrderNetPointActivity.class, item.getId());
                        }
                    });
                }
            }
        }
    }
}
