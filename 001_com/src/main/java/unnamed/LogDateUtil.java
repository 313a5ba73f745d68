package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Log files are named by the start of their day in epoch milliseconds; uploads name the day as
 * yyyy-MM-dd.
 */
public class LogDateUtil {
    public static final String PATTERN = "yyyy-MM-dd";

    public static String format(long dayMillis) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(dayMillis);
    }

    /**
     * @return the start of the day in epoch milliseconds, or -1 for a text that is no date
     */
    public static long parse(String date) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }
}
