/*
 * Shows a job-listing screen with a half-screen-high ad banner, a search box, a location label and
 * two tab-strip-plus-pager pairs of JobPageFragment pages; the stored role decides which pair is
 * used. Requests from NewHttpTasks and HttpTasks report back through the private handler, which
 * builds the banner, sets the district and rebuilds the category list together with both page
 * lists. Each search path (keyboard search action, search icon, location change, category reload,
 * page selection) hands the trimmed query and the district to the pages of the list that role
 * selects. A city or area picked in ProvinceActivity arrives as a CloseProvinceEvent, and the
 * stored location JSON is then read from SPHelper. EventBus registration in initView is paired
 * with unregistration in onDestroy, and handler messages are dropped when the view is destroyed.
 */
package com.zenmeto.meeting.fragment.job;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.JobCategoryModel;
import com.zenmeto.meeting.bean.LocationModel;
import com.zenmeto.meeting.event.CloseAreaEvent;
import com.zenmeto.meeting.event.CloseProvinceEvent;
import com.zenmeto.meeting.fragment.JobPageFragment;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.AdsModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.utils.area.CityListLoader;
import com.zenmeto.meeting.views.ProvinceActivity;
import com.zenmeto.meeting.views.WebViewActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JobFragment extends BaseFragment implements View.OnClickListener, OnBannerListener, BaseQuickAdapter.RequestLoadMoreListener, AdapterView.OnItemSelectedListener {
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.job_recom_edit)
    EditText jobRecomEdit;
    @BindView(R.id.stl_category)
    SlidingTabLayout stlCategory;
    @BindView(R.id.vp_category)
    ViewPager vpCategory;
    @BindView(R.id.stl_category2)
    SlidingTabLayout stlCategory2;
    @BindView(R.id.vp_category2)
    ViewPager vpCategory2;
    private MyPagerAdapter myPagerAdapter;
    private MyPagerAdapter2 myPagerAdapter2;
    @BindView(R.id.banner)
    Banner banner;
    DialogPlus loadDia;
    /**
     * City or area name sent with every search; it stays empty until a location response or a
     * picked area arrives.
     */
    private String district = "";
    /**
     * Last location choice whose province, city and area were all present.
     */
    private CloseAreaEvent mEvent;
    private TextView mTvFavourite;
    /**
     * Set only by onLocationClicked, so onSelect reacts only to picks started from this screen;
     * cleared after a successful pick.
     */
    private boolean locationFlag = false;
    /**
     * Shared title source for both pager adapters; entry i belongs to mFragments[i] and
     * mFragments2[i].
     */
    private List<JobCategoryModel> category = new ArrayList<>();
    /**
     * Two separate page lists because a fragment instance can be hosted by only one ViewPager.
     */
    private List<JobPageFragment> mFragments = new ArrayList<>();
    private List<JobPageFragment> mFragments2 = new ArrayList<>();
    TextView job_recom_edit;
    ImageView job_recom_type;
    ImageView iv_search;

    List<String> banner_list;
    List<AdsModel> adsDatas;
    View view;
    Unbinder unbinder;
    /**
     * Read from SPHelper; "5" or "6" selects stlCategory, vpCategory and mFragments, any other
     * value selects the second pair.
     */
    private String role = "";

    @SuppressLint("HandlerLeak")
    private
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // ButterKnife sets bound views to null on unbind, so a response that arrives after the
            // view is gone is ignored.
            if (tvLocation == null) {
                return;
            }
            switch (msg.what) {
                // banner ads
                case HttpContans.GET_BANNER_SUCCESS:
                    adsDatas = (List<AdsModel>) msg.obj;
                    List<String> imgs = new ArrayList<>();
                    List<String> titles = new ArrayList<>();
                    // Concatenating with "" turns a null photo into the text "null" instead of a
                    // null list entry.
                    for (AdsModel model : adsDatas) {
                        imgs.add(model.getPhoto() + "");
                    }
                    initbanner(imgs, titles);
                    break;

                // job categories
                case HttpContans.GETRECOMMED:
                    // Cleared first so that later GETRECOMMED responses, one per onHiddenChanged,
                    // replace the tabs instead of appending to them.
                    category.clear();
                    // Two leading tabs are always added, with category ids "-1" and ""; which pair
                    // of labels is used depends on whether the stored role is "2".
                    if (SPHelper.get(getContext(), "role", "").equals("2")) {
                        JobCategoryModel recom = new JobCategoryModel("", "-1", "所有岗位");
                        JobCategoryModel recom2 = new JobCategoryModel("", "", "推荐岗位");
                        category.add(recom);
                        category.add(recom2);
                    } else {
                        JobCategoryModel recom = new JobCategoryModel("", "-1", "所有人才");
                        JobCategoryModel recom2 = new JobCategoryModel("", "", "推荐人才");
                        category.add(recom);
                        category.add(recom2);
                    }
                    // Server categories are appended only for roles 5 and 6; any other role keeps
                    // only the two leading tabs.
                    if ("5".equals(role) || "6".equals(role)) {
                        category.addAll(((List<JobCategoryModel>) msg.obj));
                    }
                    mFragments.clear();
                    mFragments2.clear();
                    // Example: role 5 with three server categories gives five entries, so each
                    // list gets five pages created with positions 0 to 4.
                    for (int i = 0; i < category.size(); i++) {
                        JobPageFragment jobPageFragment = JobPageFragment.getInstance(category.get(i).getCategory_id() + "", i);
                        JobPageFragment jobPageFragment2 = JobPageFragment.getInstance(category.get(i).getCategory_id() + "", i);
                        mFragments.add(jobPageFragment);
                        mFragments2.add(jobPageFragment2);
                    }
                    // Both lists are filled before notifying; because the adapters return
                    // POSITION_NONE, every page is rebuilt from the new lists.
                    myPagerAdapter.notifyDataSetChanged();
                    myPagerAdapter2.notifyDataSetChanged();
                    // len ends as the widest title measured with a default Paint, then 30dp is
                    // added, so every tab in stlCategory gets the same width.
                    Paint p = new Paint();
                    float len = 0;
                    for (int i = 0; i < category.size(); i++) {
                        if (p.measureText(category.get(i).getCategory_title()) > len) {
                            len = p.measureText(category.get(i).getCategory_title());
                        }
                    }
                    stlCategory.setTabWidth(len + OtherUtils.dpToPx(getContext(), 30));
                    // Only the pair that role shows is attached to its tab strip here.
                    if ("5".equals(role) || "6".equals(role)) {
                        stlCategory.setViewPager(vpCategory);
                    } else {
                        stlCategory2.setViewPager(vpCategory2);
                    }
                    // Runs the search at once so the new pages load with the current query and
                    // district.
                    onSearchClicked();
                    break;
                // current location
                case HttpContans.LOCATION:
                    LocationModel locationModel = (LocationModel) msg.obj;
                    // The city from the location response becomes the district used by searches.
                    district = locationModel.getResult().getAddressComponent().getCity();
                    tvLocation.setText(district);
                    onSearchClicked();
                    break;

                // request error
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    if (em != null) {
                        // Code -11 shows an error toast for 2000 ms; 30001 and 30003 show a short
                        // toast and close loadDia if it exists; other codes are ignored.
                        switch (em.getError_code()) {
                            case -11:
                                MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                                break;
                            case 30001:
                            case 30003:
                                MToastHelper.showShort(mActivity, em.getMessage());
                                if (loadDia != null) {
                                    loadDia.dismiss();
                                }
                                break;
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void lazyLoad() {

    }

    /**
     * Handles the end of a location pick: reads the stored location JSON, requires province, city
     * and area, sets the district, confirms with a toast and searches again.
     */
    @Subscribe
    public void onSelect(CloseProvinceEvent event) {
        if (!locationFlag) {
            return;
        }
        // A missing or empty "location" value shows the failure toast and leaves locationFlag set,
        // so a later event is still accepted.
        String str = (String) SPHelper.get(getContext(), "location", null);
        if (str == null || str.isEmpty()) {
            Toast.makeText(getContext(), "定位失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Gson gson = new Gson();
        CloseAreaEvent event2 = gson.fromJson(str, CloseAreaEvent.class);
        // If the JSON parses to null, nothing is shown and the flag stays set.
        if (event2 != null) {
            if (event2.getAreaBean() != null && event2.getCityBean() != null && event2.getProvinceBean() != null) {
                mEvent = event2;
                // district ends as the area name when that name is non-empty; otherwise it keeps
                // the city name joined with the area name.
                district = mEvent.getCityBean().getName() + mEvent.getAreaBean().getName();
                if (mEvent.getAreaBean().getName() != null && !mEvent.getAreaBean().getName().isEmpty()) {
                    district = mEvent.getAreaBean().getName();
                }
                tvLocation.setText(district);
                Toast.makeText(getContext(), "定位成功", Toast.LENGTH_SHORT).show();
                locationFlag = false;
                onSearchClicked();
            } else {
                Toast.makeText(getContext(), "定位失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_job_recom;
    }

    /**
     * Adapters start with empty lists, so the pagers show no pages until the GETRECOMMED response
     * fills them; initData runs last, after the listeners are attached.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);


        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        myPagerAdapter2 = new MyPagerAdapter2(getChildFragmentManager());
        vpCategory.setAdapter(myPagerAdapter);
        vpCategory2.setAdapter(myPagerAdapter2);
        vpCategory.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if ("5".equals(role) || "6".equals(role)) {
                    if (!mFragments.get(position).isInit()) {
                        mFragments.get(position).search(job_recom_edit.getText().toString().trim(), district);
                    }
                } else {
                    if (!mFragments2.get(position).isInit()) {
                        mFragments2.get(position).search(job_recom_edit.getText().toString().trim(), district);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vpCategory2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if ("5".equals(role) || "6".equals(role)) {
                    if (!mFragments.get(position).isInit()) {
                        mFragments.get(position).search(job_recom_edit.getText().toString().trim(), district);
                    }
                } else {
                    if (!mFragments2.get(position).isInit()) {
                        mFragments2.get(position).search(job_recom_edit.getText().toString().trim(), district);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        jobRecomEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action searches every page of the active list; returning
                // false leaves the action to the default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if ("5".equals(role) || "6".equals(role)) {
                        for (int i = 0; i < mFragments.size(); i++) {
                            mFragments.get(i).search(jobRecomEdit.getText().toString().trim(), district);
                        }
                    } else {
                        for (int i = 0; i < mFragments2.size(); i++) {
                            mFragments2.get(i).search(jobRecomEdit.getText().toString().trim(), district);
                        }
                    }

                }
                return false;
            }
        });
        initHeadView_Job();

        initData();

    }

    private void initData() {
        // role is read before the requests go out, so the handler can use it when the responses
        // arrive.
        role = (String) SPHelper.get(getContext(), "role", "");
        NewHttpTasks.getLocation(handler);
        NewHttpTasks.getRecommend(handler);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown again, role is re-read, only the matching pair is made
        // visible, categories are fetched again, and the current pages are searched at once, then
        // searched again once the new categories arrive.
        if (!hidden) {
            role = (String) SPHelper.get(getContext(), "role", "");
            stlCategory.setVisibility(View.GONE);
            stlCategory2.setVisibility(View.GONE);
            vpCategory.setVisibility(View.GONE);
            vpCategory2.setVisibility(View.GONE);
            if ("5".equals(role) || "6".equals(role)) {
                stlCategory.setVisibility(View.VISIBLE);
                vpCategory.setVisibility(View.VISIBLE);
            } else {
                stlCategory2.setVisibility(View.VISIBLE);
                vpCategory2.setVisibility(View.VISIBLE);
            }
            NewHttpTasks.getRecommend(handler);
            onSearchClicked();
        }
    }

    private void initHeadView_Job() {
        view = LayoutInflater.from(mActivity).inflate(R.layout.job_recom_header, null);

        banner_list = new ArrayList<>();
        job_recom_edit = (TextView) findViewById(R.id.job_recom_edit);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        job_recom_type = (ImageView) findViewById(R.id.job_recom_type);

        job_recom_edit.setOnClickListener(this);
        //求职 banner
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // Banner height is half the screen width, so a 1080-pixel-wide screen gives a
        // 540-pixel-high banner.
        params.height = OtherUtils.getScreenProperties(mActivity).widthPixels / 2;//设置轮播halfView高度
        banner.setLayoutParams(params);
        // The result comes back to the handler as GET_BANNER_SUCCESS and fills adsDatas.
        HttpTasks.getBannerImages(handler, 14);

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void OnBannerClick(int position) {
        // An empty link or "#" makes the banner item do nothing when tapped.
        if (adsDatas.get(position).getLink_url().isEmpty() || "#".equals(adsDatas.get(position).getLink_url())) {
            return;
        }
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        String link = adsDatas.get(position).getLink_url();
        // WebViewActivity receives the type "adv" plus the ad's title and link.
        intent.putExtra("type", "adv");
        intent.putExtra("title", adsDatas.get(position).getTitle());
        intent.putExtra("link", adsDatas.get(position).getLink_url());
        startActivity(intent);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Also called from the handler, onSelect and onHiddenChanged; with an empty page list it does
     * nothing.
     */
    @OnClick(R.id.iv_search)
    public void onSearchClicked() {
        if ("5".equals(role) || "6".equals(role)) {
            for (int i = 0; i < mFragments.size(); i++) {
                mFragments.get(i).search(jobRecomEdit.getText().toString().trim(), district);
            }
        } else {
            for (int i = 0; i < mFragments2.size(); i++) {
                mFragments2.get(i).search(jobRecomEdit.getText().toString().trim(), district);
            }
        }
    }

    @OnClick(R.id.tv_location)
    public void onLocationClicked() {
        // Set before opening the picker so that onSelect accepts the event that follows the pick.
        locationFlag = true;
        // City and province data are loaded before ProvinceActivity starts.
        CityListLoader.getInstance().loadCityData(getContext());//二级联动
        CityListLoader.getInstance().loadProData(getContext());//二级联动
        Intent intent = new Intent(getContext(), ProvinceActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView; without it the bus keeps delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Page count comes from mFragments2 and titles from category; the handler always builds both
     * with the same length.
     */
    private class MyPagerAdapter2 extends FragmentStatePagerAdapter {
        public MyPagerAdapter2(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments2.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return category.get(position).getCategory_title();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged discard and recreate every page instead of
            // keeping stale ones.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments2.get(position);
        }
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return category.get(position).getCategory_title();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Banner image loader that loads each path string with Glide.
     */
    private class MyLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load((String) path).into(imageView);
        }
    }

    /**
     * Sets up the banner with Glide-loaded images, a 5000 ms autoplay interval and this fragment
     * as the click listener.
     */
    private void initbanner(List<String> imgs, List<String> titles) {
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置图片集合
        banner.setImages(imgs);
        banner.setIndicatorGravity(BannerConfig.LEFT);
        //设置轮播时间
        banner.setDelayTime(5000);
        //自动轮播
        banner.isAutoPlay(true);

        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //设置Banner点击事件
        banner.setOnBannerListener(this);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound after the base class inflates the layout; the unbinder is kept for
        // onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending responses are removed before unbinding, so queued messages do not run against
        // views that have been released.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }
}
