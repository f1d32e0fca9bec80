package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.utils.GActHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.anewshop.NewShopFragment;
import com.zenmeto.meeting.custom.MyDialogs;
import com.zenmeto.meeting.fragment.HomeFragment;
import com.zenmeto.meeting.fragment.LiveListFragment;
import com.zenmeto.meeting.fragment.job.JobFragment;
import com.zenmeto.meeting.fragment.personal.PersonalCenterFragment;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.UnReadModel;

/**
 * 主界面：底部页签 首页/直播/发布/招聘/商城/我的。页签页一开始都加上并隐藏，切换时 show/hide
 * （我的、招聘在 onHiddenChanged 里刷新）。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    public TextView button_home;
    TextView button_live, button_publish, button_job, button_shop, button_me, main_unread;
    TextView[] buttons;
    Fragment[] fragments;
    Fragment current;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.GET_UNREAD_MESSAGE_NUM_SUCCESS://未读消息数
                    UnReadModel urm = (UnReadModel) msg.obj;
                    int num = urm.getMessage() + urm.getNotification();
                    main_unread.setText("" + num);
                    main_unread.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void initTitleBar() {
        fl_title_bar.setVisibility(View.GONE);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        button_home = (TextView) findViewById(R.id.button_home);
        button_live = (TextView) findViewById(R.id.button_live);
        button_publish = (TextView) findViewById(R.id.button_publish);
        button_job = (TextView) findViewById(R.id.button_job);
        button_shop = (TextView) findViewById(R.id.button_shop);
        button_me = (TextView) findViewById(R.id.button_me);
        main_unread = (TextView) findViewById(R.id.main_unread);
        buttons = new TextView[]{button_home, button_live, button_job, button_shop, button_me};
        fragments = new Fragment[]{new HomeFragment(), new LiveListFragment(), new JobFragment(),
                new NewShopFragment(), new PersonalCenterFragment()};
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // A recreated window gets its pages back from the FragmentManager; they are reused.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            } else {
                ft.add(R.id.main_content, fragments[i], "tab" + i);
            }
            ft.hide(fragments[i]);
        }
        ft.commitAllowingStateLoss();
        for (TextView tv : buttons) {
            tv.setOnClickListener(this);
        }
        button_publish.setOnClickListener(this);
        button_home.performClick();
        HttpTasks.getUnReadMessageNum(handler);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_publish) {
            // 角色 "2" 只看到发布直播，其他角色只看到发布视频；发布动态人人可见（DialogPlus 把带 id 的子 View 的点击都交给这个监听）
            MyDialogs.showPublishDialog(mActivity, new OnClickListener() {
                @Override
                public void onClick(DialogPlus dialog, View view) {
                    if (view.getId() == R.id.publish_video) {
                        GActHelper.startAct(mActivity, VideoRecordActivity.class);
                    } else if (view.getId() == R.id.publish_alive) {
                        GActHelper.startAct(mActivity, PrepareLiveActivity.class);
                    } else if (view.getId() == R.id.publish_text) {
                        GActHelper.startAct(mActivity, PublishingTextActivity.class);
                    }
                    dialog.dismiss();
                }
            });
            return;
        }
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setTextColor(ActivityCompat.getColor(mActivity, buttons[i] == v ? R.color.title_back : R.color.text));
            if (buttons[i] == v) {
                showFragment(fragments[i]);
            }
        }
    }

    private void showFragment(Fragment f) {
        if (f == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            ft.hide(current);
        }
        ft.show(f).commitAllowingStateLoss();
        current = f;
    }
}
