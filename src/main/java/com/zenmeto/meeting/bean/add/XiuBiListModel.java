/*
 * Holds three rate values and two lists of denomination strings as a mutable bean with no logic.
 * Each getter returns exactly what its setter last stored, and every field starts as null.
 */
package com.zenmeto.meeting.bean.add;

import java.util.List;

public class XiuBiListModel {

    private String money_rate;
    private String coin_rate;
    private String divided_rate;
    /**
     * The setter stores the caller's list reference itself, so the getter returns that same object
     * and changes made through either side show in both.
     */
    private List<String> money_denominations;
    private List<String> coin_denominations;

    public String getMoney_rate() {
        return money_rate;
    }

    public void setMoney_rate(String money_rate) {
        this.money_rate = money_rate;
    }

    public String getCoin_rate() {
        return coin_rate;
    }

    public void setCoin_rate(String coin_rate) {
        this.coin_rate = coin_rate;
    }

    public String getDivided_rate() {
        return divided_rate;
    }

    public void setDivided_rate(String divided_rate) {
        this.divided_rate = divided_rate;
    }

    public List<String> getMoney_denominations() {
        return money_denominations;
    }

    public void setMoney_denominations(List<String> money_denominations) {
        this.money_denominations = money_denominations;
    }

    public List<String> getCoin_denominations() {
        return coin_denominations;
    }

    public void setCoin_denominations(List<String> coin_denominations) {
        this.coin_denominations = coin_denominations;
    }
}
