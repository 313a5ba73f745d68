package com.qm.auth;

/**
 * Stand-in for the carrier one-click login SDK (closed sign-in SDK, not rebuilt): there is no
 * carrier here, so every request answers "not available" (a null number info), and the app falls
 * back to the phone-code login.
 */
public class QMAuthManager {
    private static final QMAuthManager INSTANCE = new QMAuthManager();

    public static QMAuthManager getInstance() {
        return INSTANCE;
    }

    public void getPhoneInfo(String appKey, String appSecret, ITokenListener listener) {
        if (listener != null) {
            listener.onGetTokenComplete(null);
        }
    }
}
