/*
 * Parses server time strings into milliseconds and formats durations and timestamps for display.
 * It uses Locale.CHINA throughout and the device's default time zone.
 */
package com.pellaria.chatroom.msg.share;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换与显示
 */
public class TimeUtil {

    /**
     * 服务器时间字符串的格式
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒时间戳，解析不了返回 0
     */
    public static long dateToStamp(String date) {
        if (date == null) {
            return 0;
        }
        try {
            // SimpleDateFormat is not thread-safe, so each call makes its own. Text that does not
            // match the full pattern, such as an empty string or a date without time, returns 0.
            return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 同 dateToStamp
     */
    public static long Date2ms(String date) {
        return dateToStamp(date);
    }

    /**
     * 秒数转 "mm:ss"，满一小时为 "HH:mm:ss"
     */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        int hour = time / 3600;
        // 3725 seconds gives hour 1, minute 2, second 5, shown as "01:02:05"; 125 seconds gives
        // "02:05".
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    /**
     * 列表上的相对时间：刚刚 / n分钟前 / n小时前（今天）/ 昨天 / 今年的 "MM-dd" / 更早的 "yyyy-MM-dd"。
     * showTime 为 true 时，昨天及更早的再带上 "HH:mm"
     */
    public static String getTimeShowString2(long milliseconds, boolean showTime) {
        long now = System.currentTimeMillis();
        long diff = now - milliseconds;
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long todayBegin = today.getTimeInMillis();
        // Yesterday's start is taken as exactly 24 hours before today's midnight.
        long yesterdayBegin = todayBegin - 24 * 60 * 60 * 1000L;
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(milliseconds);
        String hm = showTime ? " " + format(milliseconds, "HH:mm") : "";

        // A time later than now also lands here with a negative diff and shows as "刚刚".
        if (milliseconds >= todayBegin) {
            if (diff < 60 * 1000L) {
                return "刚刚";
            } else if (diff < 60 * 60 * 1000L) {
                return diff / (60 * 1000L) + "分钟前";
            }
            // Integer division truncates, so 3 h 59 min ago shows "3小时前".
            return diff / (60 * 60 * 1000L) + "小时前";
        } else if (milliseconds >= yesterdayBegin) {
            return "昨天" + hm;
        } else if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return format(milliseconds, "MM-dd") + hm;
        }
        return format(milliseconds, "yyyy-MM-dd") + hm;
    }

    private static String format(long milliseconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(milliseconds));
    }
}
