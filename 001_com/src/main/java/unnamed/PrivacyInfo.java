package unnamed;

import android.content.Context;

/**
 * The app's privacy policy address.
 */
public class PrivacyInfo {
    private final String privacyUrl;

    public PrivacyInfo(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getPrivacyUrl(Context context) {
        return privacyUrl;
    }
}
