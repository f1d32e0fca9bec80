/*
 * Shows live content as one tab per live tag loaded from the server. initView finds the views,
 * wires the two title buttons and requests the tag list with the handler. On GET_LIVE_TYPE_SUCCESS
 * the handler builds a LiveListItemFragment for each tag, passing its id, and links the pager to
 * the tab strip. The handler and lazyLoad both read the stored "skt" preference, and for "0" to
 * "9" they select that page. The left button clicks MainActivity's home button, and the right one
 * sends a user who is not logged in to login selection.
 */
package com.zenmeto.meeting.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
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

public class LiveListFragment extends BaseFragment implements View.OnClickListener {

    LinearLayout titleBarLayout, ll_left_image, ll_middle_image, ll_right_image;
    ImageView left_image, middle_image, right_image;
    SmartTabLayout smartLayout;
    ViewPager viewpager;
    HomeFragment hf;
    /**
     * Empty until the tag request succeeds, then replaced by the server's list.
     */
    List<LiveTagModel> types;

    private void initTitleBar() {


    }

    @Override
    public int setLayoutId() {
        return R.layout.frag_live_list;
    }

    @Override
    protected void lazyLoad() {


        // The stored "skt" string picks the page; for example, "3" selects the fourth tab, and any
        // other value keeps the current page. The handler repeats this choice after it builds the
        // tag pages.
        String sb = (String) SPHelper.get(mActivity, "skt", "");
        Log.e("SB", sb + "FUCK");
        if (!TextUtils.isEmpty(sb)) {
            switch (sb) {
                case "0":
                    viewpager.setCurrentItem(0);
                    break;
                case "1":
                    viewpager.setCurrentItem(1);
                    break;
                case "2":
                    viewpager.setCurrentItem(2);
                    break;
                case "3":
                    viewpager.setCurrentItem(3);
                    break;
                case "4":
                    viewpager.setCurrentItem(4);
                    break;
                case "5":
                    viewpager.setCurrentItem(5);
                    break;
                case "6":
                    viewpager.setCurrentItem(6);
                    break;
                case "7":
                    viewpager.setCurrentItem(7);
                    break;
                case "8":
                    viewpager.setCurrentItem(8);
                    break;
                case "9":
                    viewpager.setCurrentItem(9);
                    break;
                default:
                    break;
            }
        }


    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 10021: live tag list loaded
            if (msg.what == HttpContans.GET_LIVE_TYPE_SUCCESS) {
                // On success, msg.obj is expected to be a LiveTagListModel.
                LiveTagListModel ltlm = (LiveTagListModel) msg.obj;
                types = ltlm.getDatas();
                FragmentPagerItems.Creator creator = FragmentPagerItems.with(getActivity());
                for (LiveTagModel ltm : types) {
                    Bundle b = new Bundle();
                    // Each tag page receives its tag id as a string under "tag_id".
                    b.putString("tag_id", ltm.getId() + "");
                    creator.add(ltm.getName(), LiveListItemFragment.class, b);
                }
                FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                        getChildFragmentManager(), creator.create());
                viewpager.setAdapter(adapter);
                // The limit equals the tag count, so every tag page stays created; with 5 tags,
                // all 5 are kept.
                viewpager.setOffscreenPageLimit(types.size());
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
            }

            // Runs for every message the handler receives, not only for success, and reapplies the
            // saved "skt" page.
            String sb = (String) SPHelper.get(mActivity, "skt", "");
            if (!TextUtils.isEmpty(sb)) {
                switch (sb) {
                    case "0":
                        viewpager.setCurrentItem(0);
                        break;
                    case "1":
                        viewpager.setCurrentItem(1);
                        break;
                    case "2":
                        viewpager.setCurrentItem(2);
                        break;
                    case "3":
                        viewpager.setCurrentItem(3);
                        break;
                    case "4":
                        viewpager.setCurrentItem(4);
                        break;
                    case "5":
                        viewpager.setCurrentItem(5);
                        break;
                    case "6":
                        viewpager.setCurrentItem(6);
                        break;
                    case "7":
                        viewpager.setCurrentItem(7);
                        break;
                    case "8":
                        viewpager.setCurrentItem(8);
                        break;
                    case "9":
                        viewpager.setCurrentItem(9);
                        break;
                    default:
                        break;
                }
            }
            Log.e("SB", sb + "FUCK");
        }
    };

    @Override
    public void initView() {

        types = new ArrayList<>();

        ll_left_image = (LinearLayout) findViewById(R.id.ll_left_image);
        ll_right_image = (LinearLayout) findViewById(R.id.ll_right_image);
        smartLayout = (SmartTabLayout) findViewById(R.id.live_list_smart);
        viewpager = (ViewPager) findViewById(R.id.live_list_viewpager);
        ll_left_image.setOnClickListener(this);
        ll_right_image.setOnClickListener(this);

        // Started last, after the pager and tab views are found, because the handler uses both.
        HttpTasks.getLiveType(handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_image:
                ((MainActivity) getActivity()).button_home.performClick();
                break;

            case R.id.ll_right_image:
                // Only a user who is not logged in reaches this: a toast asks them to log in and
                // LoginSelectActivity opens.
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                    return;
                }
                break;
            default:
                break;
        }
    }
}
