/*
 * Screen with no title bar setup and no view logic; its only work is handing its content layout to
 * the base activity.
 */
package com.zenmeto.meeting.views.job.newmanager;

import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;

public class TDXActivity extends BaseActivity {

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_tdx ;
    }

    @Override
    protected void initViews() {
    }
}
