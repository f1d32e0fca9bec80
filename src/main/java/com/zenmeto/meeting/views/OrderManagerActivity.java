/*
 * Hosts four order lists in a ViewPager, with one OrderManagerFragment per order state, and keeps
 * them in step with payment, receipt and review events. The state string put in each fragment's
 * bundle is compared again later to choose which fragment to refresh and which tab to show.
 * Activity results and EventBus messages each loop over every fragment the support FragmentManager
 * holds and cast each one to OrderManagerFragment. The starting tab comes from the "message"
 * extra, and the "currentItem" extra can replace it.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.custom.AppraiseGoodsEventMsg;
import com.zenmeto.meeting.custom.GetGoodsEventMsg;
import com.zenmeto.meeting.custom.PayEventMsg;
import com.zenmeto.meeting.fragment.OrderManagerFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import com.zenmeto.meeting.https.HttpContans;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单管理
 */
public class OrderManagerActivity extends BaseActivity implements View.OnClickListener {

    SmartTabLayout smartTabLayout;
    ViewPager viewpager;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        right_icon.setVisibility(View.VISIBLE);

        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("订单管理");
        right_icon.setImageResource(R.drawable.index_search_white);

        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));

        left_icon.setOnClickListener(this);
        right_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_order_manager;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);

        //获取传过来的tab位置
        int posi = getIntent().getIntExtra("message", 0);

        smartTabLayout = (SmartTabLayout) findViewById(R.id.order_manager_smart);
        viewpager = (ViewPager) findViewById(R.id.order_manager_viewpager);

        Bundle bundle_01 = new Bundle();
        // The order of the add calls below fixes the page indexes: 0 unpaid, 1 paid, 2 delivered,
        // 3 received; the handlers below switch tabs by these numbers.
        bundle_01.putString("state", "unpaid");
        Bundle bundle_02 = new Bundle();
        bundle_02.putString("state", "paid");
        Bundle bundle_03 = new Bundle();
        bundle_03.putString("state", "delivered");
        Bundle bundle_04 = new Bundle();
        bundle_04.putString("state", "received");

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(mActivity)
                .add("待付款", OrderManagerFragment.class, bundle_01)
                .add("已付款", OrderManagerFragment.class, bundle_02)
                .add("已发货", OrderManagerFragment.class, bundle_03)
                .add("已完成", OrderManagerFragment.class, bundle_04)
                .create());

        viewpager.setAdapter(adapter);
        // A limit of 4 with four pages keeps every fragment alive, so the loops over getFragments
        // can reach all four.
        viewpager.setOffscreenPageLimit(4);
        smartTabLayout.setViewPager(viewpager);
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //根据值来判断显示哪个页面
        viewpager.setCurrentItem(posi);

        //传递下来的currentItem数值判断
        Intent intent = getIntent();
        // "currentItem" wins over "message" only within 0 to 3; for example, message 2 with
        // currentItem 1 ends on page 1, while currentItem -1 or 4 leaves page 2.
        if(intent != null){
            int currentItem = intent.getIntExtra("currentItem",-1);
            if(currentItem > -1 && currentItem < 4){
                viewpager.setCurrentItem(currentItem);
            }
        }
    }

    /**
     * Shows server error messages as toasts; no other message code is handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    MToastHelper.showShort(mActivity, em.getMessage());
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.right_icon:
                GActHelper.startAct(mActivity, SearchOrderActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result refreshes the paid list and selects tab 1, and forwards the raw result to the
        // unpaid fragment while selecting tab 0. Since both branches run, the tab left showing
        // depends on which of the two fragments comes last in the list.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        for (Fragment f : fragments) {
            if (((OrderManagerFragment) f).state == "paid") {
                ((OrderManagerFragment) f).refresh();

                if (viewpager.getCurrentItem() != 1)
                    viewpager.setCurrentItem(1);

            } else if (((OrderManagerFragment) f).state == "unpaid") {
                f.onActivityResult(requestCode, resultCode, data);

                if (viewpager.getCurrentItem() != 0)
                    viewpager.setCurrentItem(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void checkToPaid(PayEventMsg payEventMsg) {
        // Refreshes happen only when another tab is current; if tab 1 is already showing, nothing
        // is reloaded.
        if (viewpager.getCurrentItem() != 1) {
            viewpager.setCurrentItem(1);

            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment f : fragments) {
                if (((OrderManagerFragment) f).state == "paid"
                        || ((OrderManagerFragment) f).state == "unpaid") {
                    ((OrderManagerFragment) f).refresh();
                }
            }
        }
    }

    //接收评价的结果，刷新已完成列表
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void refreshOrder(AppraiseGoodsEventMsg appraiseGoodsEventMsg) {
        // After a review, only the received list reloads, and the current tab stays.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (((OrderManagerFragment) f).state == "received") {
                ((OrderManagerFragment) f).refresh();
            }
        }
    }

    //确认收货之后的结果  跳转到已完成
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void refreshOrder(GetGoodsEventMsg getGoodsEventMsg) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (((OrderManagerFragment) f).state == "received") {
                ((OrderManagerFragment) f).refresh();
            }
        }
        // After receipt is confirmed, the received list reloads and tab 3 is brought forward.
        if (viewpager.getCurrentItem() != 3)
            viewpager.setCurrentItem(3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initViews.
        EventBus.getDefault().unregister(this);
    }


}
