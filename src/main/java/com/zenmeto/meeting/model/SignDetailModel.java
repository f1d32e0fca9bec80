/*
 * Serializable snapshot of a score string, an int is_signed value and a nested SignTableModel.
 * Values arrive only through the setters, since no constructor is declared.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

public class SignDetailModel implements Serializable {
    private String score;
    private int is_signed;
    /**
     * Null until setTable is called. toString then prints it as "null" rather than failing.
     */
    private SignTableModel table;

    public int getIs_signed() {
        return is_signed;
    }

    public void setIs_signed(int is_signed) {
        this.is_signed = is_signed;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public SignTableModel getTable() {
        return table;
    }

    public void setTable(SignTableModel table) {
        this.table = table;
    }

    @Override
    public String toString() {
        return "SignDetailModel{" +
                "is_signed='" + is_signed + '\'' +
                ", score='" + score + '\'' +
                ", table=" + table +
                '}';
    }
}
