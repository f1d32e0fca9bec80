/*
 * Shows the phone number passed in the "message" extra and offers a button that opens
 * BindPhotoActivity and closes this screen, so returning from there skips this page.
 */
package com.zenmeto.meeting.views;

import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.utils.GActHelper;
import com.zenmeto.meeting.R;

public class HasBindPhotoActivity extends BaseActivity implements View.OnClickListener{


    TextView reset_phone;
    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("手机绑定");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));

        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_has_bind_phone;
    }

    @Override
    protected void initViews() {
        // If the extra is missing, string concatenation below shows the text "null" after the
        // label.
        String mobile = getIntent().getStringExtra("message");

       TextView  bind_phone = (TextView) findViewById(R.id.bind_phone);
       reset_phone = (TextView) findViewById(R.id.reset_phone);

       bind_phone.setText("绑定的手机为: "+ mobile);

       reset_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.reset_phone:
                // The next screen is started before this one closes, so Back from it does not
                // return here.
                GActHelper.startAct(mActivity, BindPhotoActivity.class);
                AppMgr.getInstance().closeAct(mActivity);
                break;
        }
    }
}
