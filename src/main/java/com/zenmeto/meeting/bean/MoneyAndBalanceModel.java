/*
 * Wraps one data object holding money and price as strings. getData() is null until set, so check
 * it before reading either value.
 */
package com.zenmeto.meeting.bean;

public class MoneyAndBalanceModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String money;
        private String price;

        public String getMoney() {
            return money;
        }

        public String getPrice() {
            return price;
        }
    }
}
