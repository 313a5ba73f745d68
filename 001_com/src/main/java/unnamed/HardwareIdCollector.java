/*
 * A device collector that is always enabled. Its constructor ignores its arguments and passes the
 * fixed values true and false to the base.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import org.json.JSONObject;

public class HardwareIdCollector extends DeviceCollector {
    public HardwareIdCollector(Context context, CollectorEngine engine, CollectorConfig config) {
        super(true, false);
    }

    @Override
    @SuppressLint({"HardwareIds"})
    public boolean isEnabled(JSONObject jSONObject) {
        return true;
    }
}
