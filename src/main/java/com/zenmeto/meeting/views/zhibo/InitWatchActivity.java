/*
 * Screen built on BaseActivity that returns 0 from both layout hooks and leaves both init hooks
 * empty.
 */
package com.zenmeto.meeting.views.zhibo;

import com.cydador.mylibrary.base.BaseActivity;

public class InitWatchActivity extends BaseActivity {
	
	@Override
	protected int loadTitleBarXml() {
		return 0;
	}
	
	@Override
	protected int loadContentXml() {
		return 0;
	}
	
	@Override
	protected void initViews() {
		
	}
	
	@Override
	protected void initTitleBar() {
	}
}
