/*
 * Carries a list of MyCollectModel entries alongside their PageModel, with getters, setters and a
 * toString built from both.
 */
package com.zenmeto.meeting.model;

import com.cydador.mylibrary.model.PageModel;

import java.io.Serializable;
import java.util.List;

public class MyCollectListModel implements Serializable {
    private List<MyCollectModel> datas;
    private PageModel pageModel;

    /**
     * Both references are stored without copying or null checks, so the list is shared with
     * whoever passed it.
     */
    public MyCollectListModel(List<MyCollectModel> datas, PageModel pageModel) {
        this.datas = datas;
        this.pageModel = pageModel;
    }

    public List<MyCollectModel> getDatas() {
        return datas;
    }

    public void setDatas(List<MyCollectModel> datas) {
        this.datas = datas;
    }

    public PageModel getPageModel() {
        return pageModel;
    }

    public void setPageModel(PageModel pageModel) {
        this.pageModel = pageModel;
    }

    @Override
    public String toString() {
        return "MyCollectListModel{" +
                "datas=" + datas +
                ", pageModel=" + pageModel +
                '}';
    }
}
