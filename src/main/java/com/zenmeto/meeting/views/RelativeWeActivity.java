/*
 * Shows the about-platform screen. The title bar carries a back icon that closes only this
 * activity. The body shows the app version, with "v " in front, from the library's
 * OtherUtils.getVersion. A protocol entry opens UserProtocolActivity on top of this screen.
 */
package com.zenmeto.meeting.views;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.OtherUtils;
import com.zenmeto.meeting.R;

public class RelativeWeActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);

        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("关于平台");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_relative_we;
    }

    @Override
    protected void initViews() {
        TextView version_num = (TextView) findViewById(R.id.version_num);
        TextView protocal = (TextView) findViewById(R.id.protocal);
        protocal.setOnClickListener(this);
        // If the version number is 1.2, for example, the label reads "v 1.2".
        version_num.setText("v " + OtherUtils.getVersion(mActivity));
    }

    /**
     * The switch has no cases, so any message posted here is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            // Opens the protocol screen without closing this one.
            case R.id.protocal:
                GActHelper.startAct(mActivity, UserProtocolActivity.class);
                break;
        }
    }
}
