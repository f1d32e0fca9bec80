/*
 * Shows a two-tab question-and-answer screen: a title bar with a back icon and a '认证' action, and
 * a ViewPager holding QuestionFragment and ExpertFragment under a SmartTabLayout. The activity is
 * the click listener for both title bar views. onClick dispatches on the view id: the back icon
 * closes the activity through AppMgr, and the '认证' action hides the soft keyboard before starting
 * RealNameActivity.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.KeyBoardHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.fragment.ExpertFragment;
import com.zenmeto.meeting.fragment.QuestionFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 问答主界面
 */

public class QuestionActivity extends BaseActivity implements View.OnClickListener{




    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        right_text.setVisibility(View.VISIBLE);    //设置认证可见

        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("问答");
        right_text.setText("认证");

        // ActivityCompat.getColor turns the resource id into an actual color int; passing
        // R.color.title_back straight to setBackgroundColor would treat the id itself as a color.
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));

        left_icon.setOnClickListener( this);
        right_text.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        // Returns 0 instead of a layout id; the title bar views configured in initTitleBar are
        // inherited fields, not inflated from a layout named here.
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_question;
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){

            }
        }
    };

    @Override
    protected void initViews() {
        SmartTabLayout smartTabLayout = (SmartTabLayout) findViewById(R.id.question_smarttablayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.question_viewPager);
        // Tabs follow the add order: position 0 is '问答专区' with QuestionFragment, and position 1 is
        // '专家在线' with ExpertFragment. These titles become the tab labels.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(mActivity)
                .add("问答专区", QuestionFragment.class)
                .add("专家在线", ExpertFragment.class)
                .create());
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // destroy and recreate either one.
        viewPager.setOffscreenPageLimit(2);
        // This must come after setAdapter, because the tab strip builds its tabs from the
        // adapter's pages and titles.
        smartTabLayout.setViewPager(viewPager);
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.right_text:  //认证
                // The keyboard is closed first so it does not stay open over the verification
                // screen that is started next.
                KeyBoardHelper.closeKeybord2(mActivity);
                GActHelper.startAct(mActivity,RealNameActivity.class);
                break;

        }
    }
}
