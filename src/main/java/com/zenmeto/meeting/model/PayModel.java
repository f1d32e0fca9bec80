/*
 * Holds three Strings (redirect_url, param_str and channel) plus a WXPayModel in param_obj, with
 * accessors and toString only.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

public class PayModel implements Serializable {
    /**
     * Nothing here chooses between redirect_url, param_str and param_obj based on channel. All
     * four fields are independent and any may be null, so callers must check the one they read.
     */
    private String redirect_url;
    private String param_str;
    private String channel;
    private WXPayModel param_obj;

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public String getParam_str() {
        return param_str;
    }

    public void setParam_str(String param_str) {
        this.param_str = param_str;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public WXPayModel getParam_obj() {
        return param_obj;
    }

    public void setParam_obj(WXPayModel param_obj) {
        this.param_obj = param_obj;
    }

    @Override
    public String toString() {
        return "PayModel{" +
                "redirect_url='" + redirect_url + '\'' +
                ", param_str='" + param_str + '\'' +
                ", channel='" + channel + '\'' +
                ", param_obj=" + param_obj +
                '}';
    }
}
