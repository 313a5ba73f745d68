package unnamed;

import android.content.Intent;

import java.util.HashMap;

/**
 * Reads the message of a click on the left button of a Xiaomi notification: the JSON "payload"
 * extra, with "button" set to "left".
 */
public class MiLeftButtonParser {

    public HashMap<String, String> parse(Intent intent) {
        HashMap<String, String> body = new XiaomiPushProvider().parse(intent);
        if (body == null) {
            body = new HashMap<>();
        }
        body.put("button", "left");
        return body;
    }
}
