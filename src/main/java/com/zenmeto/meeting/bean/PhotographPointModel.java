/*
 * Holds one current order plus a list of data entries, both describing a store appointment with
 * name, time, phone, address and coordinates. OrderBean is read-only and also carries an order id
 * and an amount. DataBean adds an id and an is_del string, and callers can rewrite most of its
 * fields through setters. Coordinates are strings named longX and lat, so they must be parsed
 * before any numeric use.
 */
package com.zenmeto.meeting.bean;

import java.util.List;

public class PhotographPointModel {
    private OrderBean order;
    private List<DataBean> data;

    public OrderBean getOrder() {
        return order;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Single order object at the top level; read-only and null when absent.
     */
    public static class OrderBean {
        private String order_id;
        private String name;
        private String appoint_time;
        private String store_name;
        private String store_logo;
        private String phone;
        private String address;
        /**
         * Longitude is stored under the name longX, as text.
         */
        private String longX;
        private String lat;
        private String amount;

        public String getOrder_id() {
            return order_id;
        }

        public String getName() {
            return name;
        }

        public String getAppoint_time() {
            return appoint_time;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getLongX() {
            return longX;
        }

        public String getLat() {
            return lat;
        }

        public String getAmount() {
            return amount;
        }
    }

    /**
     * Entries in the data list; unlike OrderBean, they carry an id and can be edited after
     * creation.
     */
    public static class DataBean {
        private String id;
        private String store_logo;
        private String store_name;
        /**
         * Read-only like id and store_logo; every remaining DataBean field has a setter.
         */
        private String is_del;
        private String name;
        private String appoint_time;
        private String phone;
        private String address;
        private String longX;
        private String lat;

        public String getId() {
            return id;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getIs_del() {
            return is_del;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * appoint_time has a setter but no getter, so a value written here cannot be read back
         * through this class.
         */
        public void setAppoint_time(String appoint_time) {
            this.appoint_time = appoint_time;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLongX() {
            return longX;
        }

        public void setLongX(String longX) {
            this.longX = longX;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }
    }
}
