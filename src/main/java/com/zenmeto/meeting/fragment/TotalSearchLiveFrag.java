/*
 * Reuses the live list fragment for search: inside TotalSearchActivity it loads live items
 * filtered by that activity's search text, going back to page 1 on refresh.
 */
package com.zenmeto.meeting.fragment;

import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.views.TotalSearchActivity;

public class TotalSearchLiveFrag extends LiveListItemFragment1 {


    @Override
    public void initData(String flag) {
        if (getActivity() instanceof TotalSearchActivity) {
            if ("refresh".equals(flag)) {
                page = 1;
            }
            HttpTasks.getLiveList(handler, page, per_page, "", ((TotalSearchActivity) getActivity()).getSearchStr(), "", "");
        }
    }
}
