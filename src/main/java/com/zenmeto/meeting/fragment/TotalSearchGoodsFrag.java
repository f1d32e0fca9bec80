/*
 * Loads goods results for the search screen's current query, using the handler and paging fields
 * it inherits from the shop fragment.
 */
package com.zenmeto.meeting.fragment;

import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.views.TotalSearchActivity;
import com.zenmeto.meeting.views.zhuye.TotalFragment_ShangCheng;

/**
 * 综合搜索的商城页：按搜索框内容搜索商品
 */
public class TotalSearchGoodsFrag extends TotalFragment_ShangCheng {

    @Override
    public void initData(String status) {
        if (getActivity() instanceof TotalSearchActivity) {
            // A refresh restarts at page 1; any other status keeps the current page value.
            if ("refresh".equals(status)) {
                page = 1;
            }
            HttpTasks.searchGoods(handler, ((TotalSearchActivity) getActivity()).getSearchStr(), "", page, per_page, 0, 0);
        }
    }
}
