/*
 * Static helpers turn a duration into zero-padded clock text: a count of seconds always becomes
 * hours:minutes:seconds, and a count of milliseconds drops the hours part when it is zero.
 */
package com.zenmeto.meeting.custom.videochoose;

public class TCUtils {
    /**
     * 根据秒数显示时间
     * 格式化后的格式为XX:XX:XX
     *
     * @param second 表示秒
     * @return 返回格式化之后的时长
     */
    public static String formattedTime(long second) {
        String formatTime;

        // For example, 3725 seconds gives h = 1, m = 2 and s = 5, so the result is "01:02:05";
        // hours above 99 print with more digits.
        long h = second / 60 / 60;
        long m = second % 3600 / 60;
        long s = second % 3600 % 60;

        String hs;
        String ms;
        String ss;

        if (h < 10) {
            hs = "0" + h;
        } else {
            hs = "" + h;
        }

        if (m < 10) {
            ms = "0" + m;
        } else {
            ms = "" + m;
        }

        if (s < 10) {
            ss = "0" + s;
        } else {
            ss = "" + s;
        }

        formatTime = hs + ":" + ms + ":" + ss;
        return formatTime;
    }

    /**
     * 根据毫秒显示时间
     * 格式化后的格式为XX:XX或XX:XX:XX
     *
     * @param time 表示毫秒
     * @return 返回格式化之后的时长
     */
    public static String duration(long time) {
        // Integer division drops the sub-second part, so 1999 ms counts as 1 second and gives
        // "00:01".
        time = time / 1000;
        long h = time / (60 * 60);
        long m = (time - h * 60 * 60) / 60;
        long s = time - (h * 60 * 60 + m * 60);
        String durationValue;
        // For example, 65000 ms is 65 seconds and gives "01:05", while 3725000 ms gives
        // "01:02:05".
        if (h == 0) {
            durationValue = asTwoDigit(m) + ":" + asTwoDigit(s);
        } else {
            durationValue = asTwoDigit(h) + ":" + asTwoDigit(m) + ":" + asTwoDigit(s);
        }

        return durationValue;
    }

    public static String asTwoDigit(long input) {
        String prefix = "";
        // Only values below 10 get a leading zero, so 7 becomes "07" and 123 stays "123".
        if (input < 10) {
            prefix = "0";
        }

        return prefix + String.valueOf(input);
    }
}
