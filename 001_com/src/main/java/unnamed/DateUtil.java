/*
 * Date helpers that share one yyyy-MM-dd formatter, locked on each use because SimpleDateFormat is
 * not thread-safe.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 获取当日0时，0分0秒的毫秒时间
     */
    public static long getTodayStartMillis() {
        long millis = System.currentTimeMillis();
        long startTime = 0;
        try {
            Date date = new Date(millis);
            synchronized (dateFormat) {
                // Formatting to a date string and parsing it back drops the time of day, giving
                // local midnight; on failure 0 is returned.
                startTime = dateFormat.parse(dateFormat.format(date)).getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return startTime;
    }

    /**
     * 格式化时间
     */
    public static String formatDate(long timeMillis) {
        synchronized (dateFormat) {
            return dateFormat.format(new Date(timeMillis));
        }
    }

}
