/*
 * Adds the Google advertising ID to a JSON payload as the collector named "Gaid", using the value
 * preset in the config options and fetching through GaidFetcher only when that value is empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class GaidCollector extends BaseProcessor {
    public final Context context;
    public final ProcessConfig config;
    @Override
    public String getName() {
        return "Gaid";
    }
    @Override
    public boolean collect(JSONObject json) throws JSONException {
        // Returns true in every case, even when disabled or when the fetch fails. A failed fetch
        // still writes the empty preset value, and only a timeout is reported.
        if (this.config.options.isGaidEnabled()) {
            String gaid = this.config.options.getGaid();
            if (TextUtils.isEmpty(gaid)) {
                try {
                    gaid = GaidFetcher.fetch(this.context, this.config);
                } catch (ExecutionException | InterruptedException e) {

                } catch (TimeoutException e2) {
                    ErrorReporter.getInstance().report("Query Gaid Timeout", e2);
                } catch (Exception e3) {
                }

            }
            JsonUtils.put(json, "google_aid", gaid);
        }
        return true;
    }

    public GaidCollector(Context context, ProcessConfig config) {
        super(false, false);
        this.context = context;
        this.config = config;
    }

}
