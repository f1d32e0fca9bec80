/*
 * Activity built on BaseActivity whose overrides return zero for both the title-bar and content
 * layout ids and leave title-bar and view setup empty.
 */
package com.zenmeto.meeting.views.job.common;

import com.cydador.mylibrary.base.BaseActivity;

public class ChooseCityActivity extends BaseActivity {
    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return 0;
    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected void initViews() {
    }
}
