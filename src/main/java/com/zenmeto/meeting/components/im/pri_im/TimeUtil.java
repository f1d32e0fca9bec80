/*
 * Turns a timestamp in seconds into a short label measured against the device clock. Both public
 * methods return an empty string for 0, and otherwise pass four patterns to format. format picks
 * today, yesterday, this year or older by comparing the time with local midnight, then formats
 * with the chosen pattern.
 */
package com.zenmeto.meeting.components.im.pri_im;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 消息时间显示（时间戳单位：秒）
 */
public class TimeUtil {

    /**
     * 会话列表：今天 HH:mm，昨天，今年 M月d日，更早 yyyy/MM/dd
     */
    public static String getTimeStr(long timeStamp) {
        if (timeStamp == 0) return "";
        return format(timeStamp, "HH:mm", "昨天", "M月d日", "yyyy/MM/dd");
    }

    /**
     * 聊天页：在 getTimeStr 的基础上都带上 HH:mm
     */
    public static String getChatTimeStr(long timeStamp) {
        if (timeStamp == 0) return "";
        return format(timeStamp, "HH:mm", "昨天 HH:mm", "M月d日 HH:mm", "yyyy年M月d日 HH:mm");
    }

    private static String format(long timeStamp, String today, String yesterday, String thisYear, String other) {
        // Date takes milliseconds, so the seconds are multiplied by 1000.
        Date date = new Date(timeStamp * 1000);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        String pattern;
        // Anything at or after today's midnight counts as today, and that includes times in the
        // future.
        if (!date.before(day.getTime())) {
            pattern = today;
        } else {
            // Moving the same Calendar back one day gives yesterday's midnight, so this test
            // covers the whole of yesterday.
            day.add(Calendar.DAY_OF_MONTH, -1);
            if (!date.before(day.getTime())) {
                pattern = yesterday;
            } else {
                Calendar time = Calendar.getInstance();
                time.setTime(date);
                // Older times compare the calendar year only, so a time a few days before New Year
                // shows the full-year pattern.
                pattern = time.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? thisYear : other;
            }
        }
        return new SimpleDateFormat(pattern).format(date);
    }
}
