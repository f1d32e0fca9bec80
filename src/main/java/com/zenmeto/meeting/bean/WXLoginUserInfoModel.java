/*
 * Read-only user profile with openid, nickname, headimgurl, sex and unionid, all strings. Each
 * stays null until set by reflection, since the class has no setters.
 */
package com.zenmeto.meeting.bean;

public class WXLoginUserInfoModel {
    private String openid;
    private String nickname;
    private String headimgurl;
    private String sex;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getSex() {
        return sex;
    }

    public String getUnionid() {
        return unionid;
    }
}
