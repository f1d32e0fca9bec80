/*
 * Wraps a list of history rows, each holding amount, creation time and type strings. The list is
 * null rather than empty when never set, so callers should check it before iterating.
 */
package com.zenmeto.meeting.bean;

import java.util.List;

public class MoneyHistoryModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String amount;
        private String create_time;
        private String type;

        public String getAmount() {
            return amount;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getType() {
            return type;
        }
    }
}
