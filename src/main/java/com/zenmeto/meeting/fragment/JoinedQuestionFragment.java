/*
 * Shows a two-tab screen, with user questions backed by MyQuestionFragment and user answers by
 * MyAnswerFragment, in a ViewPager driven by a SmartTabLayout. initView finds both views, builds
 * the pager adapter from type_names and the two fragment classes, then links the tab strip to the
 * pager.
 */
package com.zenmeto.meeting.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

import com.cydador.mylibrary.base.BaseFragment;
import com.zenmeto.meeting.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

//我的提问和回答
public class JoinedQuestionFragment extends BaseFragment{

    /**
     * Tab titles, in the same order as the pages added in initView.
     */
    String[] type_names={"用户提问","用户回答"};

    SmartTabLayout smartlayout;
    ViewPager viewPager;

    private void initTitleBar() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.frag_joined_question;
    }

    @Override
    protected void lazyLoad() {

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                default:
                    break;
            }
        }
    };

    @Override
    public void initView() {



        smartlayout = (SmartTabLayout) findViewById(R.id.frag_jq_smarttablayout);
        viewPager = (ViewPager) findViewById(R.id.frag_jq_viewPager);


        // Uses the child fragment manager, so the tab fragments belong to this fragment rather
        // than to the activity.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(),FragmentPagerItems.with(mActivity)
                 .add(type_names[0], MyQuestionFragment.class)
                .add(type_names[1], MyAnswerFragment.class)
                .create());
        viewPager.setAdapter(adapter);
        // A limit of 2 with only two pages keeps both pages created while either is shown.
        viewPager.setOffscreenPageLimit(2);

        smartlayout.setViewPager(viewPager);

    }



}
