/*
 * Immutable, Serializable user summary: id, uid, nickname, headpic and level, all strings set by
 * the constructor. id has no getter, so only the other four can be read.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

public class UserInfoModel implements Serializable {
    private String id;
    /**
     * StartLiveActivity parses this as an int. It catches a failure for chat lines but not for
     * manager lookups.
     */
    private String uid;
    private String nickname;
    private String headpic;
    private String level;

    public UserInfoModel(String id, String uid, String nickname, String headpic, String level) {
        this.id = id;
        this.uid = uid;
        this.nickname = nickname;
        this.headpic = headpic;
        this.level = level;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getLevel() {
        return level;
    }
}
