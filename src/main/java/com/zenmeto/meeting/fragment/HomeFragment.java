/*
 * Builds the home tab. initView connects the sign label and every child of home_entries to
 * onClick, then asks the server for the video categories. Each reply comes back as a Message to
 * handler, which builds the pager tabs, shows the sign dialog, or shows a toast. Signing takes two
 * round trips: tapping the label loads the sign details, then the dialog's sign button sends the
 * sign request through the same handler.
 */
package com.zenmeto.meeting.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.custom.MyDialogs;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.InfoTagListModel;
import com.zenmeto.meeting.model.InfoTagModel;
import com.zenmeto.meeting.model.MySignModel;
import com.zenmeto.meeting.model.SignDetailModel;
import com.zenmeto.meeting.views.AttentionActivity;
import com.zenmeto.meeting.views.FansActivity;
import com.zenmeto.meeting.views.IllActivity;
import com.zenmeto.meeting.views.InformationActivity;
import com.zenmeto.meeting.views.MyCollectActivity;
import com.zenmeto.meeting.views.OrderManagerActivity;
import com.zenmeto.meeting.views.QuestionActivity;
import com.zenmeto.meeting.views.RankActivity;
import com.zenmeto.meeting.views.SearchActivity;
import com.zenmeto.meeting.views.TotalSearchActivity;
import com.zenmeto.meeting.views.order.CollageOrderActivity;
import com.zenmeto.meeting.views.shop.ShopCollectActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页：第一个页签是最新动态（TotalFragment），其后每个视频分类一个页签（VideoListItemFragment）；右上角签到；
 * 其下一行可横向滚动的入口（home_entries 的子项依次打开 ENTRIES 里的页面，不带参数：订单页的页签参数缺省为 0，即待付款）。
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Entry i is opened by the i-th child of home_entries, so the layout's child order and this
     * array must change together.
     */
    static final Class<?>[] ENTRIES = {TotalSearchActivity.class, InformationActivity.class, QuestionActivity.class,
            IllActivity.class, RankActivity.class, MyCollectActivity.class, AttentionActivity.class, FansActivity.class,
            SearchActivity.class, OrderManagerActivity.class, ShopCollectActivity.class, CollageOrderActivity.class};
    ViewGroup home_entries;
    SmartTabLayout smartLayout;
    ViewPager viewpager;
    TextView home_sign;
    /**
     * Keeps the latest sign details so the dialog's click listener can still read is_signed after
     * the message has been handled.
     */
    SignDetailModel sdm;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, and
     * every HttpTasks reply below is handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.GET_INFO_TAG_SUCCESS://视频分类
                    // Builds a fresh set of pages on each reply, starting with the fixed latest
                    // tab.
                    FragmentPagerItems.Creator creator = FragmentPagerItems.with(mActivity);
                    Bundle tb = new Bundle();
                    // The first page gets a type_name argument, while the category pages get a
                    // cate_id instead.
                    tb.putString("type_name", "latest");
                    creator.add("最新", TotalFragment.class, tb);
                    List<InfoTagModel> datas = ((InfoTagListModel) msg.obj).getDatas();
                    for (InfoTagModel itm : datas) {
                        Bundle b = new Bundle();
                        // The id is turned into a String by concatenation, so id 5 becomes "5".
                        b.putString("cate_id", "" + itm.getCate_id());
                        creator.add(itm.getCate_name(), VideoListItemFragment.class, b);
                    }
                    viewpager.setAdapter(new FragmentPagerItemAdapter(getChildFragmentManager(), creator.create()));
                    // Category count plus one covers every page. For example, 4 categories give 5
                    // pages and a limit of 5, so swiping never destroys a page.
                    viewpager.setOffscreenPageLimit(datas.size() + 1);
                    // The tab strip is bound only after the pager has its adapter, because it
                    // builds its tabs from the pager's pages.
                    smartLayout.setViewPager(viewpager);
                    break;
                case HttpContans.GET_SIGN_DETAIL_SUCCESS://签到详情
                    sdm = (SignDetailModel) msg.obj;
                    // history is a comma-separated list of slot numbers; for example "1,2,4" marks
                    // slots 1, 2 and 4 of the seven as signed.
                    List<String> history = Arrays.asList(sdm.getTable().getHistory().split(","));
                    List<MySignModel> signs = new ArrayList<>();
                    // contains compares whole strings after the split, so "1" does not match "11".
                    for (int i = 1; i <= 7; i++) {
                        // Each of the seven slots gets "1" or "0", and all of them get the same
                        // score.
                        signs.add(new MySignModel(history.contains("" + i) ? "1" : "0", null, sdm.getScore()));
                    }
                    MyDialogs.showSignDia(mActivity, sdm.getIs_signed(), signs, new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            // Only the sign button, and only when the user has not signed yet,
                            // sends the request; every click closes the dialog.
                            if (view.getId() == R.id.sign_sign && sdm.getIs_signed() != 1) {
                                // The reply comes back to this same handler.
                                HttpTasks.sign(handler);
                            }
                            dialog.dismiss();
                        }
                    }).show();
                    break;
                case HttpContans.SIGN_SUCCESS://签到成功
                    MToastHelper.showShort(mActivity, "签到成功");
                    break;
                case HttpContans.HTTP_ERROR:
                    // Error replies carry an ErrModel, and its message is shown as it is.
                    MToastHelper.showShort(mActivity, ((ErrModel) msg.obj).getMessage());
                    break;
            }
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.frag_home;
    }

    @Override
    public void initView() {
        smartLayout = (SmartTabLayout) findViewById(R.id.home_smart);
        viewpager = (ViewPager) findViewById(R.id.home_viewpager);
        home_sign = (TextView) findViewById(R.id.home_sign);
        home_sign.setOnClickListener(this);
        home_entries = (ViewGroup) findViewById(R.id.home_entries);
        for (int i = 0; i < home_entries.getChildCount(); i++) {
            home_entries.getChildAt(i).setOnClickListener(this);
        }
        // Only the categories are fetched up front; the sign details wait until the label is
        // tapped.
        HttpTasks.getInfoType(handler, 1);
    }

    /**
     * Left empty, because all loading happens in initView.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_sign) {
            // Each tap fetches fresh sign details before the dialog opens.
            HttpTasks.getSignDetail(handler);
        } else if (home_entries.indexOfChild(v) >= 0) {
            // indexOfChild returns -1 for views that are not direct children, which the check
            // above filters out. For example, the 10th child maps to index 9 and opens
            // OrderManagerActivity.
            GActHelper.startAct(mActivity, ENTRIES[home_entries.indexOfChild(v)]);
        }
    }
}
