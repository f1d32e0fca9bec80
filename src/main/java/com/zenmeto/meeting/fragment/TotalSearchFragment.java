/*
 * A search result page that only supplies its layout; lazyLoad and initView do nothing, so it
 * loads no data.
 */
package com.zenmeto.meeting.fragment;

import com.cydador.mylibrary.base.BaseFragment;
import com.zenmeto.meeting.R;

/**
* 搜索结果页面
*/
public class TotalSearchFragment extends BaseFragment{

	@Override
	public int setLayoutId() {
		return R.layout.fragment_total_search;
	}

	@Override
	protected void lazyLoad() {



	}

	@Override
	public void initView() {

	}



}
