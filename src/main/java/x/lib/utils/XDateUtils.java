/*
 * Formats timestamps, durations and ages as display text. Relative and remaining times are
 * measured against System.currentTimeMillis at the moment of the call.
 */
package x.lib.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and durations as the app shows them.
 */
public class XDateUtils {
    /**
     * All three are milliseconds, for comparison with timestamp differences.
     */
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String formatMillisToDate(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        // A new SimpleDateFormat on each call, because one instance must not be shared between
        // threads; it uses the default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** A remaining duration in seconds, e.g. "3天5小时", "5小时20分钟", "20分钟". */
    public static String formatSeconds(long seconds) {
        // E.g. 90061 s: 1 day, and the remaining 3661 s give 1 hour, so "1天1小时"; minutes are
        // dropped once there is at least a day.
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        if (days > 0) {
            return days + "天" + hours + "小时";
        }
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        // Under a minute but above zero shows 1分钟; zero shows 0分钟.
        return Math.max(minutes, seconds > 0 ? 1 : 0) + "分钟";
    }

    /** Milliseconds as HH:mm:ss. */
    public static String formatSecond(long millis) {
        long seconds = Math.max(0, millis / 1000);
        // E.g. 3723000 ms is 3723 s, shown as "01:02:03"; negative input shows all zeros.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Milliseconds as mm:ss, or mm:ss.S with tenths. */
    public static String formatSecondsToTime(long millis, boolean withTenths) {
        long seconds = Math.max(0, millis / 1000);
        // Minutes are not wrapped into hours: 3725 s gives "62:05".
        String time = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        // Tenths come from the leftover milliseconds: 65300 gives "01:05.3".
        return withTenths ? time + "." + (Math.max(0, millis) % 1000) / 100 : time;
    }

    /** What is left of a period of the given seconds that began at startMillis, as mm:ss. */
    public static String formatSecondsCountDown(long startMillis, long seconds) {
        // Once the end has passed, the difference is negative and shows "00:00".
        return formatSecondsToTime(startMillis + seconds * 1000 - System.currentTimeMillis(), false);
    }

    /** How long ago: 刚刚, n分钟前, n小时前, 昨天, or the date. */
    public static String natureTime(long millis) {
        long ago = System.currentTimeMillis() - millis;
        // Negative differences, i.e. timestamps in the future, also get this first text.
        if (ago < MINUTE) {
            return "刚刚";
        }
        if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        }
        if (ago < DAY) {
            return ago / HOUR + "小时前";
        }
        // This means 24 to 48 hours elapsed, not the calendar day before.
        if (ago < 2 * DAY) {
            return "昨天";
        }
        return formatMillisToDate(millis, "yyyy-MM-dd");
    }

    public static String natureTime(long millis, Context context) {
        // context is not used.
        return natureTime(millis);
    }

    /** Time left until expireMillis: n天, n小时 or n分钟. */
    public static String remainTime(long expireMillis, Context context) {
        long left = Math.max(0, expireMillis - System.currentTimeMillis());
        if (left >= DAY) {
            return left / DAY + "天";
        }
        if (left >= HOUR) {
            return left / HOUR + "小时";
        }
        // Anything under a minute, including a time already expired, reads as one minute.
        return Math.max(1, left / MINUTE) + "分钟";
    }

    /** Full years since the birthday. */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Subtracts one while this year's birthday is still ahead: an earlier month, or the same
        // month and an earlier day.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future gives 0, not a negative age.
        return Math.max(age, 0);
    }
}
