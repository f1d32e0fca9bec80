package com.zenmeto.meeting.https;

/**
 * 权限
 */

public class Role {
    /**
     * Roles are String codes "1" to "6"; compare them with equals, not ==.
     */
    public static final String role1="1";//   企业
    public static final String role2="2";//   个人
    public static final String role3="3";//    会议
    public static final String role4="4";//    视频制作
    public static final String role5="5";//    旅游
    public static final String role6="6";//    商城
}
