/*
 * Groups a list of OrderModel entries with the PageModel for their page. Values are stored as
 * passed and exposed through getters and setters.
 */
package com.zenmeto.meeting.model;

import com.cydador.mylibrary.model.PageModel;

import java.io.Serializable;
import java.util.List;

public class OrderListModel implements Serializable {
    private List<OrderModel> datas;
    private PageModel pageModel;

    /**
     * There is no copying or null check: the list passed in is the same one getDatas later
     * returns.
     */
    public OrderListModel(List<OrderModel> datas, PageModel pageModel) {
        this.datas = datas;
        this.pageModel = pageModel;
    }

    public List<OrderModel> getDatas() {
        return datas;
    }

    public void setDatas(List<OrderModel> datas) {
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
        return "DynamicListModel{" +
                "datas=" + datas +
                ", pageModel=" + pageModel +
                '}';
    }
}
