/*
 * Serializable profile record of 34 fields that mixes int counters and flags with String amounts
 * and texts, each reached through a getter and setter pair. Only bond has an initial value, "0",
 * so the other fields start at 0 or null. toString prints a subset of the fields, and getUim
 * copies the id, nickname, face and level into a new UserInfoModel.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

public class UserModel implements Serializable{

    /**
     * Defaults to 0. getUim turns it into text by string concatenation, so an unset id becomes
     * "0".
     */
    private int user_id;
    private String nickname;
    private String face;
    private int sex;
    private String city;
    private int level;
    /**
     * contribution, score and star are Strings while their rank counterparts are ints, so numeric
     * comparisons need parsing first.
     */
    private String contribution;
    private String score;
    private String star;
    private int answers_count;
    private int is_admin;
    private int star_rank;
    private int contribution_rank;
    private String intro;
    /**
     * amount, withdrawable_money and freezing_money are Strings whereas money and coin are ints.
     * Nothing in this class keeps the two groups consistent with each other.
     */
    private String amount;
    private int answer_price;
    private int coin;
    private int followers_count;
    private int following_count;
    private int praises_count;
    private int posts_count;
    private int is_like;
    private String im_sig;
    private String mobile;
    private int money;
    private int role;
    private String age;
    /**
     * The only field with a default. A new object returns "0" from getBond until setBond runs, and
     * setBond(null) replaces it with null.
     */
    private String bond = "0";//保证金
    private String pro_intro;
    private String withdrawable_money;//可提现余额
    /**
     * The two auth flags are Strings, unlike the int flags is_admin and is_like, so checks against
     * them compare text.
     */
    private String is_auth_pass;
    private String is_p_auth_pass;
    private String freezing_money;


    public String getIs_auth_pass() {
        return is_auth_pass;
    }

    public void setIs_auth_pass(String is_auth_pass) {
        this.is_auth_pass = is_auth_pass;
    }

    public String getIs_p_auth_pass() {
        return is_p_auth_pass;
    }

    public void setIs_p_auth_pass(String is_p_auth_pass) {
        this.is_p_auth_pass = is_p_auth_pass;
    }

    public String getFreezing_money() {
        return freezing_money;
    }

    public void setFreezing_money(String freezing_money) {
        this.freezing_money = freezing_money;
    }

    public String getBond() {
        return bond;
    }

    public void setBond(String bond) {
        this.bond = bond;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Declared among the methods rather than with the other fields. In Java the position makes no
     * difference, and it starts null like the other strings. Nothing here derives age from it.
     */
    private String birthday;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPro_intro() {
        return pro_intro;
    }

    public void setPro_intro(String pro_intro) {
        this.pro_intro = pro_intro;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getContribution() {
        return contribution;
    }

    public void setContribution(String contribution) {
        this.contribution = contribution;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public int getAnswers_count() {
        return answers_count;
    }

    public void setAnswers_count(int answers_count) {
        this.answers_count = answers_count;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public String getIm_sig() {
        return im_sig;
    }

    public void setIm_sig(String im_sig) {
        this.im_sig = im_sig;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public int getStar_rank() {
        return star_rank;
    }

    public void setStar_rank(int star_rank) {
        this.star_rank = star_rank;
    }

    public int getContribution_rank() {
        return contribution_rank;
    }

    public void setContribution_rank(int contribution_rank) {
        this.contribution_rank = contribution_rank;
    }

    public String getWithdrawable_money() {
        return withdrawable_money;
    }

    public void setWithdrawable_money(String withdrawable_money) {
        this.withdrawable_money = withdrawable_money;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getAnswer_price() {
        return answer_price;
    }

    public void setAnswer_price(int answer_price) {
        this.answer_price = answer_price;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getFollowers_count() {
        return followers_count;
    }

    public void setFollowers_count(int followers_count) {
        this.followers_count = followers_count;
    }

    public int getFollowing_count() {
        return following_count;
    }

    public void setFollowing_count(int following_count) {
        this.following_count = following_count;
    }

    public int getPraises_count() {
        return praises_count;
    }

    public void setPraises_count(int praises_count) {
        this.praises_count = praises_count;
    }

    public int getPosts_count() {
        return posts_count;
    }

    public void setPosts_count(int posts_count) {
        this.posts_count = posts_count;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Covers 26 of the 34 fields. score, age, birthday, bond, pro_intro, is_auth_pass,
     * is_p_auth_pass and freezing_money are left out, so log output will not show them, while
     * mobile and im_sig are printed in full.
     */
    @Override
    public String toString() {
        return "UserModel{" +
                "user_id=" + user_id +
                ", nickname='" + nickname + '\'' +
                ", face='" + face + '\'' +
                ", sex=" + sex +
                ", role=" + role +
                ", mobile='" + mobile + '\'' +
                ", money=" + money +
                ", is_like=" + is_like +
                ", im_sig='" + im_sig + '\'' +
                ", city='" + city + '\'' +
                ", level=" + level +
                ", is_admin=" + is_admin +
                ", star_rank=" + star_rank +
                ", contribution_rank=" + contribution_rank +
                ", withdrawable_money=" + withdrawable_money +
                ", intro='" + intro + '\'' +
                ", answer_price=" + answer_price +
                ", coin=" + coin +
                ", followers_count=" + followers_count +
                ", following_count=" + following_count +
                ", praises_count=" + praises_count +
                ", posts_count=" + posts_count +
                ", answers_count=" + answers_count +
                ", star='" + star + '\'' +
                ", contribution='" + contribution + '\'' +
                ", amount='" + amount + '\'' +
                '}';

    }

    /**
     * Builds a new UserInfoModel on every call from the current getters. The id is turned into a
     * String by concatenating it with "" and passed twice, followed by nickname, face and the
     * level as a String. For user_id 42 and level 3 the arguments are "42", "42", nickname, face,
     * "3". Values are passed rather than this object, so later changes here do not reach the
     * returned instance.
     */
    public UserInfoModel getUim() {
        return new UserInfoModel("" + getUser_id(), "" + getUser_id(), getNickname(), getFace(), "" + getLevel());
    }

}
