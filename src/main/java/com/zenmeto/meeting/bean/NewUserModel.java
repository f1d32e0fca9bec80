/*
 * Holds a user's profile text and counters as a plain mutable bean, mixing String fields with int
 * and float numbers. Two of the counts are stored as strings rather than ints. There is no logic
 * beyond storing and returning values, and the class is Serializable, with its version derived
 * from the class shape because no serialVersionUID is declared.
 */
package com.zenmeto.meeting.bean;

import java.io.Serializable;

public class NewUserModel implements Serializable {
    private String title;
    private String desc;
    private String head_img;
    private String auth_status;
    private String sex;
    /**
     * paid_num, interview_num and success_num are ints that read 0 until set, so an unset count
     * looks the same as a real zero. The setters accept any int, negatives included.
     */
    private int paid_num;
    /**
     * A float keeps only about seven significant digits. For example, 123456.78 is stored as
     * 123456.78125, because floats near that size are spaced 0.0078125 apart. Round the value
     * before showing it, and expect small errors after arithmetic.
     */
    private float total_price;
    private int interview_num;
    private int success_num;
    private String shop_desc;
    private String shop_title;
    private String shop_head_img;
    /**
     * new_interview_num and new_delivery_num are text, unlike the int counters, so they must be
     * parsed before any comparison or sum. Integer.parseInt throws NumberFormatException on null,
     * empty or non-numeric text.
     */
    private String new_interview_num;//用户的新面试数
    private String new_delivery_num;
    /**
     * certUnLookNum is an int in camel case, with accessors getCertUnLookNum and setCertUnLookNum.
     * Like the other int counters, it reads 0 until set.
     */
    private int certUnLookNum;
    public int getCertUnLookNum() {
        return certUnLookNum;
    }

    public void setCertUnLookNum(int certUnLookNum) {
        this.certUnLookNum = certUnLookNum;
    }


    public String getNew_interview_num() {
        return new_interview_num;
    }

    public void setNew_interview_num(String new_interview_num) {
        this.new_interview_num = new_interview_num;
    }

    public String getNew_delivery_num() {
        return new_delivery_num;
    }

    public void setNew_delivery_num(String new_delivery_num) {
        this.new_delivery_num = new_delivery_num;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
    public String getDesc() {
        return desc;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
    public String getHead_img() {
        return head_img;
    }

    public void setAuth_status(String auth_status) {
        this.auth_status = auth_status;
    }
    public String getAuth_status() {
        return auth_status;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
    public String getSex() {
        return sex;
    }

    public void setPaid_num(int paid_num) {
        this.paid_num = paid_num;
    }
    public int getPaid_num() {
        return paid_num;
    }

    public void setTotal_price(float total_price) {
        this.total_price = total_price;
    }
    public float getTotal_price() {
        return total_price;
    }

    public void setInterview_num(int interview_num) {
        this.interview_num = interview_num;
    }
    public int getInterview_num() {
        return interview_num;
    }

    public void setSuccess_num(int success_num) {
        this.success_num = success_num;
    }
    public int getSuccess_num() {
        return success_num;
    }

    public void setShop_desc(String shop_desc) {
        this.shop_desc = shop_desc;
    }
    public String getShop_desc() {
        return shop_desc;
    }

    public void setShop_title(String shop_title) {
        this.shop_title = shop_title;
    }
    public String getShop_title() {
        return shop_title;
    }

    public void setShop_head_img(String shop_head_img) {
        this.shop_head_img = shop_head_img;
    }
    public String getShop_head_img() {
        return shop_head_img;
    }
}
