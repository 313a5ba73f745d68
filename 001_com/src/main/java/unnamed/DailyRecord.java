package unnamed;

/**
 * A value that holds for one day only (stored as JSON by SceneStatStore).
 */
public class DailyRecord {
    public String date;
    public Object value;

    public static DailyRecord create(String date, Object value) {
        DailyRecord record = new DailyRecord();
        record.date = date;
        record.value = value;
        return record;
    }
}
