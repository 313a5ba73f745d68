package com.torlebex.qmutil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times in the phone's time zone.
 */
public class DateTimeUtil {

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getDateStr() {
        return transferLongToDate("yyyy-MM-dd", System.currentTimeMillis());
    }

    /**
     * The hour of the day now, 0 to 23.
     */
    public static int getDateHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * The time in the given pattern; 0 (or less) means now.
     */
    public static String getFormatTime(long millis, String pattern) {
        return transferLongToDate(pattern, millis > 0 ? millis : System.currentTimeMillis());
    }

    public static String transferLongToDate(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static boolean isInSameDay(long millis1, long millis2) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(millis1);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(millis2);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The calendar days from start to end, both days counted (the same day gives 1).
     */
    public static int getNaturalDays(long startMillis, long endMillis) {
        long startDay = startOfDay(startMillis);
        long endDay = startOfDay(endMillis);
        return (int) Math.round((endDay - startDay) / (24 * 3600 * 1000d)) + 1;
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
