/*
 * Sets up a title bar with a back arrow and a fixed title, then puts one TouDiFragment into the
 * toudi_content container. Tapping the back arrow closes the screen through AppMgr.
 */
package com.zenmeto.meeting.views.job;

import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;

/**
 * 投递箱：企业收到的简历投递，内容是 TouDiFragment。
 */
public class TouDiActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("投递箱");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_tou_di;
    }

    @Override
    protected void initViews() {
        // When the activity is recreated, the fragment manager restores the earlier fragment into
        // the container. Adding only when none is there avoids a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.toudi_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.toudi_content, TouDiFragment.getInstance("1")).commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_icon) {
            AppMgr.getInstance().closeAct(mActivity);
        }
    }
}
