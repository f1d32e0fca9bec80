/*
 * Holds two floats and two Integer lists (money_rate, money_denominations, coin_rate and
 * coin_denominations) with accessors only. Nothing here combines a rate with a list.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;
import java.util.List;

public class MoneyListModel implements Serializable {

    /**
     * Rates are float, which keeps about seven significant digits, so a value like 0.1 is stored
     * only approximately.
     */
    private float money_rate;
    private List<Integer> money_denominations;
    private float coin_rate;
    private List<Integer> coin_denominations;

    public float getMoney_rate() {
        return money_rate;
    }

    public void setMoney_rate(float money_rate) {
        this.money_rate = money_rate;
    }

    public List<Integer> getMoney_denominations() {
        return money_denominations;
    }

    public void setMoney_denominations(List<Integer> money_denominations) {
        this.money_denominations = money_denominations;
    }

    public float getCoin_rate() {
        return coin_rate;
    }

    public void setCoin_rate(float coin_rate) {
        this.coin_rate = coin_rate;
    }

    public List<Integer> getCoin_denominations() {
        return coin_denominations;
    }

    public void setCoin_denominations(List<Integer> coin_denominations) {
        this.coin_denominations = coin_denominations;
    }

    @Override
    public String toString() {
        // Quotes the float rates as if they were strings. A money_rate of 10 prints as
        // money_rate='10.0', because float-to-string conversion always adds a decimal part.
        return "MoneyListModel{" +
                "money_rate='" + money_rate + '\'' +
                ", money_denominations=" + money_denominations +
                ", coin_rate='" + coin_rate + '\'' +
                ", coin_denominations=" + coin_denominations +
                '}';
    }
}
