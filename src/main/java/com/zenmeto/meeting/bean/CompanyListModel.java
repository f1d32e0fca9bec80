/*
 * Holds a list of DataBean entries, each an id and title plus a select flag.
 */
package com.zenmeto.meeting.bean;

import java.util.List;

public class CompanyListModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        /**
         * select is the only writable field and defaults to false; it lets a caller mark entries
         * on the object itself.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
