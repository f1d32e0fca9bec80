/*
 * Holds twelve URL strings laid out as a grid: three prefixes (rtmp, mp4, m3u8) crossed with four
 * suffixes (lud, lhd, lsd, lld), each with its own getter and setter. Nothing chooses among them
 * or checks that a string is a valid address. Callers pick a variant by calling the matching
 * getter, and an unset one returns null.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

public class LiveUrlsModel implements Serializable {
    /**
     * Each suffix group below repeats the same three prefixes in the same order. Adding a new
     * variant means adding three fields, six accessors and three toString entries.
     */
    private String rtmp_lud;
    private String mp4_lud;
    private String m3u8_lud;

    private String rtmp_lhd;
    private String mp4_lhd;
    private String m3u8_lhd;

    private String rtmp_lsd;
    private String mp4_lsd;
    private String m3u8_lsd;

    private String rtmp_lld;
    private String mp4_lld;
    private String m3u8_lld;

    @Override
    public String toString() {
        // Declared ahead of the accessors but covers all twelve fields, quoting each value. An
        // unset URL therefore prints as 'null' in quotes and cannot be told apart from the literal
        // text null.
        return "LiveUrlsModel{" +
                "rtmp_lud='" + rtmp_lud + '\'' +
                ", mp4_lud='" + mp4_lud + '\'' +
                ", m3u8_lud='" + m3u8_lud + '\'' +
                ", rtmp_lhd='" + rtmp_lhd + '\'' +
                ", mp4_lhd='" + mp4_lhd + '\'' +
                ", m3u8_lhd='" + m3u8_lhd + '\'' +
                ", rtmp_lsd='" + rtmp_lsd + '\'' +
                ", mp4_lsd='" + mp4_lsd + '\'' +
                ", m3u8_lsd='" + m3u8_lsd + '\'' +
                ", rtmp_lld='" + rtmp_lld + '\'' +
                ", mp4_lld='" + mp4_lld + '\'' +
                ", m3u8_lld='" + m3u8_lld + '\'' +
                '}';
    }

    /**
     * Getters return the stored string directly. Strings are immutable, so callers cannot alter
     * this object through the returned value.
     */
    public String getRtmp_lud() {
        return rtmp_lud;
    }

    public void setRtmp_lud(String rtmp_lud) {
        this.rtmp_lud = rtmp_lud;
    }

    public String getMp4_lud() {
        return mp4_lud;
    }

    public void setMp4_lud(String mp4_lud) {
        this.mp4_lud = mp4_lud;
    }

    public String getM3u8_lud() {
        return m3u8_lud;
    }

    public void setM3u8_lud(String m3u8_lud) {
        this.m3u8_lud = m3u8_lud;
    }

    public String getRtmp_lhd() {
        return rtmp_lhd;
    }

    public void setRtmp_lhd(String rtmp_lhd) {
        this.rtmp_lhd = rtmp_lhd;
    }

    public String getMp4_lhd() {
        return mp4_lhd;
    }

    public void setMp4_lhd(String mp4_lhd) {
        this.mp4_lhd = mp4_lhd;
    }

    public String getM3u8_lhd() {
        return m3u8_lhd;
    }

    public void setM3u8_lhd(String m3u8_lhd) {
        this.m3u8_lhd = m3u8_lhd;
    }

    public String getRtmp_lsd() {
        return rtmp_lsd;
    }

    public void setRtmp_lsd(String rtmp_lsd) {
        this.rtmp_lsd = rtmp_lsd;
    }

    public String getMp4_lsd() {
        return mp4_lsd;
    }

    public void setMp4_lsd(String mp4_lsd) {
        this.mp4_lsd = mp4_lsd;
    }

    public String getM3u8_lsd() {
        return m3u8_lsd;
    }

    public void setM3u8_lsd(String m3u8_lsd) {
        this.m3u8_lsd = m3u8_lsd;
    }

    public String getRtmp_lld() {
        return rtmp_lld;
    }

    public void setRtmp_lld(String rtmp_lld) {
        this.rtmp_lld = rtmp_lld;
    }

    public String getMp4_lld() {
        return mp4_lld;
    }

    public void setMp4_lld(String mp4_lld) {
        this.mp4_lld = mp4_lld;
    }

    public String getM3u8_lld() {
        return m3u8_lld;
    }

    public void setM3u8_lld(String m3u8_lld) {
        this.m3u8_lld = m3u8_lld;
    }
}
