/*
 * Shows a screen with a back-arrow title bar over the position manager layout. The back icon is
 * the only view given a click listener here, and clicking it closes the activity through the app's
 * activity manager.
 */
package com.zenmeto.meeting.views.job.work;

import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;

public class CompanyCollectActivity extends BaseActivity implements  View.OnClickListener{
    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("人才收藏");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);

    }


    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_position_manager;

    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View view) {
        // Only the back icon is registered with this listener, so clicks with any other id are
        // ignored.
        if (view.getId() == R.id.left_icon){
            AppMgr.getInstance().closeAct(mActivity);
        }
    }
}
