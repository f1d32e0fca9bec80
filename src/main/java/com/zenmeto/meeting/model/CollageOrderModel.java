/*
 * Carries one group-buy order as plain fields: its ids, start and end times, the owner's nickname
 * and face, and how many people and how much time remain. Only surplus_people is numeric and every
 * other field is a String, so callers must parse times or ids before comparing or doing
 * arithmetic.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

/**
 * @Description:拼团订单数据model
 */
public class CollageOrderModel implements Serializable {

    /**
     * Ids are kept as Strings, so equality checks need equals rather than ==, and "7" and "07"
     * compare as different.
     */
    private String ecbuy_id;
    private String user_id;
    private String ecbuy_num;
    private String create_time;
    private String end_time;
    private String nickname;
    private String face;
    /**
     * Being an int, surplus_people reads 0 when the value was never set, which looks the same as
     * nobody remaining.
     */
    private int surplus_people;
    /**
     * Held as a String beside create_time and end_time; the class does not derive it from them, so
     * the three can disagree if set separately.
     */
    private String surplus_time;

    public String getEcbuy_id() {
        return ecbuy_id;
    }

    public void setEcbuy_id(String ecbuy_id) {
        this.ecbuy_id = ecbuy_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getEcbuy_num() {
        return ecbuy_num;
    }

    public void setEcbuy_num(String ecbuy_num) {
        this.ecbuy_num = ecbuy_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getSurplus_people() {
        return surplus_people;
    }

    public void setSurplus_people(int surplus_people) {
        this.surplus_people = surplus_people;
    }

    public String getSurplus_time() {
        return surplus_time;
    }

    public void setSurplus_time(String surplus_time) {
        this.surplus_time = surplus_time;
    }

    @Override
    public String toString() {
        return "CollageOrderModel{" +
                "ecbuy_id='" + ecbuy_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", ecbuy_num='" + ecbuy_num + '\'' +
                ", create_time='" + create_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", nickname='" + nickname + '\'' +
                ", face='" + face + '\'' +
                ", surplus_people=" + surplus_people +
                ", surplus_time='" + surplus_time + '\'' +
                '}';
    }
}
