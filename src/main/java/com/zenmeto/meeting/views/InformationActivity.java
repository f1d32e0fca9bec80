/*
 * Shows a tabbed pager of category lists. initViews finds the tab strip and pager, then requests
 * the category tags through HttpTasks, passing the activity's handler. When the handler receives
 * the success message, it builds one InfoListItemFragment page per tag and passes each page the
 * tag's cate_id as an argument. It then attaches the pager to the tab layout. The back icon closes
 * the activity through AppMgr.
 */
package com.zenmeto.meeting.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.fragment.InfoListItemFragment;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.InfoTagListModel;
import com.zenmeto.meeting.model.InfoTagModel;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends BaseActivity implements View.OnClickListener {
    SmartTabLayout smart_layout;
    ViewPager viewpager;
    /**
     * Starts empty and is replaced by the list from the response. The number of pages and the
     * offscreen limit follow its size.
     */
    List<InfoTagModel> datas = new ArrayList<>();
    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("科普");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_infomation;
    }

    @Override
    protected void initViews() {
        smart_layout = (SmartTabLayout) findViewById(R.id.info_smart_layout);
        viewpager = (ViewPager) findViewById(R.id.info_viewpager);
        // The tag list arrives later through handler, so the pager and tabs have no content until
        // that message is handled.
        HttpTasks.getInfoType(handler,0);
    }


    /**
     * Acts only on GET_INFO_TAG_SUCCESS. Any other message code leaves the pager without an
     * adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HttpContans.GET_INFO_TAG_SUCCESS) {
                InfoTagListModel itlm = (InfoTagListModel) msg.obj;
                datas = itlm.getDatas();
                FragmentPagerItems.Creator creator = FragmentPagerItems.with(mActivity);
                for (InfoTagModel itm:datas){
                    Bundle b = new Bundle();
                    // cate_id is stored as a String by concatenation, so the fragment must read it
                    // with getString rather than getInt.
                    b.putString("cate_id",""+itm.getCate_id());
                    // Each tab's title is the tag's cate_name, and tabs appear in the same order
                    // as datas.
                    creator.add(itm.getCate_name(), InfoListItemFragment.class,b);
                }
                FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                        getSupportFragmentManager(), creator.create());
                viewpager.setAdapter(adapter);
                // The limit equals the number of tags, so every page's fragment is kept alive
                // instead of being rebuilt when the user swipes away and back.
                viewpager.setOffscreenPageLimit(datas.size());
                // The adapter is already set at this point, so the tab strip can build its tabs
                // from the pager's pages.
                smart_layout.setViewPager(viewpager);
                smart_layout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        }
    };

    @Override
    public void onClick(View v) {
        // initTitleBar registers this listener only on left_icon, so other ids do nothing.
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
        }
    }
}
