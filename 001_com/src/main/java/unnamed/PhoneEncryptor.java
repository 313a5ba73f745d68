package unnamed;

import android.util.Base64;

import com.torlebex.qmsdk.tools.encryption.EncryptCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Encodes phone numbers for the back end's encrypt_phone field (Base64 of the UTF-8 text, no line
 * breaks); an empty number gives "".
 */
public class PhoneEncryptor {

    public static void encrypt(String[] texts, EncryptCallback callback) {
        List<String> result = new ArrayList<>(texts.length);
        for (String text : texts) {
            result.add(text == null || text.isEmpty() ? ""
                    : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
        callback.onResult(result);
    }
}
