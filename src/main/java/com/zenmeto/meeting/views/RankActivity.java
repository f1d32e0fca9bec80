/*
 * Shows a contribution ranking screen with a single tab, the '收礼' ranking, rendered by
 * Frag_rank_detail inside a ViewPager driven by a SmartTabLayout. initTitleBar sets up the back
 * icon and the '贡献榜' title. initViews binds the layout views, hides the ll_lalala row and builds a
 * one-page adapter whose fragment gets a type argument. The activity registers itself as click
 * listener for the back views, and onClick closes it through AppMgr.
 */
package com.zenmeto.meeting.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.fragment.Frag_rank_detail;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class RankActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    ImageView rank_back;
    SmartTabLayout smarttablayout;
    LinearLayout ll_lalala;
    ViewPager viewpager;

    String[] title = new String[]{"礼物排行榜"};
    /**
     * Ranking labels by type index: 0 '点赞', 1 '送礼', 2 '收礼', 3 '粉丝'. initViews reads only index 2.
     */
    String[] titles = new String[]{"点赞","送礼","收礼","粉丝"};

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);

        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("贡献榜");

        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));

        left_icon.setOnClickListener(this);


    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_rank;
    }

    @Override
    protected void initViews() {

        rank_back = (ImageView) findViewById(R.id.rank_back);
        smarttablayout = (SmartTabLayout) findViewById(R.id.rank_smarttablayout);
        ll_lalala = (LinearLayout) findViewById(R.id.ll_lalala);
        viewpager = (ViewPager) findViewById(R.id.rank_viewPager);


        // GONE removes the ll_lalala row from the layout entirely, so it takes no space rather
        // than leaving a blank gap.
        ll_lalala.setVisibility(View.GONE);

        // Pages are added one at a time through a Creator so each can carry its own argument
        // Bundle before create() builds the list.
        FragmentPagerItems.Creator pages = FragmentPagerItems.with(mActivity);

        // 只显示"收礼"一页
        Bundle bundle = new Bundle();
        // Frag_rank_detail receives this Bundle as its arguments; type_1 = 2 matches the index of
        // '收礼' in titles, so the tab label and the requested ranking stay in step.
        bundle.putInt("type_1", 2);
        pages.add(titles[2], Frag_rank_detail.class,bundle);

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages.create());

        viewpager.setAdapter(adapter);
        // The tab strip is attached after the adapter so that its single tab takes the '收礼' title
        // from the page list.
        smarttablayout.setViewPager(viewpager);
        smarttablayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

        rank_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Only the left_icon id has a case, so a click on it closes this activity via AppMgr; any
        // other id matches no case and nothing happens.
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;


        }


    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

}
