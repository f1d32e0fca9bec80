/*
 * Reuses the job list fragment inside the search screen: it hides the parent's search bar and app
 * bar, and it sends the keyword set by the activity with each request.
 */
package com.zenmeto.meeting.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeto.meeting.R;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.views.zhuye.TotalFragment_Job;

public class TotalSearchJobFrag  extends TotalFragment_Job{

    private String keyword = "";
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.ll_search).setVisibility(View.GONE);
        view.findViewById(R.id.bar_app).setVisibility(View.GONE);
        return view;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void initData(String mStatus) {
        if ("refresh".equals(mStatus)){
            pageNum = 1;
            refreshOrLoad = true;
        }
        NewHttpTasks.job_index_first(handler,keyword,null,pageNum,"",refreshOrLoad,getContext());
    }


}
