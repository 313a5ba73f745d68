/*
 * Adds the device language, region and time-zone details to a JSON object under fixed keys, as the
 * BaseProcessor named "Locale".
 */
package unnamed;

import android.content.Context;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class LocaleInfoCollector extends BaseProcessor {
    public final Context context;

    public LocaleInfoCollector(Context context) {
        super(true, true);
        this.context = context;
    }

    @Override
    public String getName() {
        return "Locale";
    }

    @Override
    public boolean collect(JSONObject target) throws JSONException {
        JsonUtils.put(target, "language", context.getResources().getConfiguration().locale.getLanguage());

        // The raw offset ignores daylight saving and is cut to whole hours by integer division,
        // then clamped to -12..12; for example, UTC+5:30 is 19800000 ms and is stored as 5.
        int utcOffset = TimeZone.getDefault().getRawOffset() / 3600000;
        if (utcOffset < -12) {
            utcOffset = -12;
        }

        target.put("timezone", utcOffset > 12 ? 12 : utcOffset);
        JsonUtils.put(target, "region", Locale.getDefault().getCountry());
        Calendar c = Calendar.getInstance();
        TimeZone timezone = c.getTimeZone();
        JsonUtils.put(target, "tz_name", timezone.getID());
        // Unlike timezone, tz_offset includes daylight saving at the current moment and is in
        // seconds, for example 19800 for UTC+5:30.
        int tzOffset = timezone.getOffset(System.currentTimeMillis());
        target.put("tz_offset", tzOffset / 1000);

        return true;
    }
}
