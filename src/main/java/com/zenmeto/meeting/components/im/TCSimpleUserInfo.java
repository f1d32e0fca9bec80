/*
 * Holds a user's id, nickname and head picture as public mutable fields set by the constructor.
 */
package com.zenmeto.meeting.components.im;

public class TCSimpleUserInfo {
    public String userid;
    public String nickname;
    public String headpic;
    public TCSimpleUserInfo(String userid, String nickname, String headpic){
        this.userid = userid;
        this.nickname = nickname;
        this.headpic = headpic;
    }

}
