package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * A maker's push channel that the push SDK reported (the prefix of its device token): its tunnel
 * name, and how a notification click of that channel is read: the JSON "payload" extra.
 */
public abstract class PushProvider {

    public abstract String getTunnel();

    public HashMap<String, String> parse(Intent intent) {
        String payload = intent == null ? null : intent.getStringExtra("payload");
        if (TextUtils.isEmpty(payload)) {
            return null;
        }
        return GsonProvider.getInstance().getGson().fromJson(payload, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }
}
