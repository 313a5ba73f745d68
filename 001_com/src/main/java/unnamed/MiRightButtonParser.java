package unnamed;

import android.content.Intent;

import java.util.HashMap;

/**
 * Reads the message of a click on the right button of a Xiaomi notification: the JSON "payload"
 * extra, with "button" set to "right".
 */
public class MiRightButtonParser {

    public HashMap<String, String> parse(Intent intent) {
        HashMap<String, String> body = new XiaomiPushProvider().parse(intent);
        if (body == null) {
            body = new HashMap<>();
        }
        body.put("button", "right");
        return body;
    }
}
