/*
 * Builds the live list screen. initView binds the views and asks HttpTasks for the live tag types.
 * The handler receives the result and builds the pager with a single tab for the first tag, backed
 * by LiveListItemFragment1 and passed the tag id. The left header button switches the host
 * MainActivity to home. The right one sends logged-out users to login.
 */
package com.zenmeto.meeting.views.zhuye;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.utils.GActHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.fragment.HomeFragment;
import com.zenmeto.meeting.fragment.LiveListItemFragment1;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.LiveTagListModel;
import com.zenmeto.meeting.model.LiveTagModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.LoginSelectActivity;
import com.zenmeto.meeting.views.MainActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

public class TotalLiveFragment extends BaseFragment implements View .OnClickListener{
    LinearLayout ll_middle_image, ll_left_image, ll_right_image, titleBarLayout;
    SmartTabLayout smartLayout;
    ViewPager viewpager;
    List<LiveTagModel> types;
    HomeFragment hf;
    ImageView middle_image, left_image, right_image;

    private void initTitleBar() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.frag_live_list2;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only the first returned tag becomes a tab; a response with no tags builds no
                // tabs.
                case HttpContans.GET_LIVE_TYPE_SUCCESS://请求直播类型成功
                    LiveTagListModel ltlm = (LiveTagListModel) msg.obj;
                    // Replaces the empty list that initView set with the tags from the response.
                    types = ltlm.getDatas();
                    if (types.isEmpty()) {
                        break;
                    }
                    FragmentPagerItems.Creator creator = FragmentPagerItems.with(getActivity());
                    Bundle b = new Bundle();
                    LiveTagModel ltm = types.get(0);
                    // The child fragment reads its tag id as a string under the key "tag_id".
                    b.putString("tag_id", ltm.getId() + "");

                    creator.add(ltm.getName(), LiveListItemFragment1.class, b);
                    // The child fragment manager keeps the pages nested in this fragment.
                    FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(),
                            creator.create());
                    viewpager.setAdapter(adapter);
                    // The offscreen page limit follows the number of tags returned, even though
                    // only one page is added.
                    viewpager.setOffscreenPageLimit(types.size());

                    // Bound after setAdapter so the tab strip can read the page titles.
                    smartLayout.setViewPager(viewpager);

                    smartLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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


                    break;
            }
        }
    };

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initView() {
        // Starts empty, so types is never null before the response arrives.
        types = new ArrayList<>();
        ll_left_image = (LinearLayout) findViewById(R.id.ll_left_image);
        ll_right_image = (LinearLayout) findViewById(R.id.ll_right_image);

        smartLayout = (SmartTabLayout) findViewById(R.id.live_list_smart);
        viewpager = (ViewPager) findViewById(R.id.live_list_viewpager);

        ll_left_image.setOnClickListener(this);
        ll_right_image.setOnClickListener(this);

        // Asynchronous; the result comes back through handler.
        HttpTasks.getLiveType(handler);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_image:
                ((MainActivity) getActivity()).button_home.performClick();
                break;
            case R.id.ll_right_image:
                // Logged-out users get a prompt and the login screen. For logged-in users nothing
                // happens yet.
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                    return;
                }
                break;
        }
    }
}
