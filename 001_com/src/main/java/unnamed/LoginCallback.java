package unnamed;

/**
 * Told when the login that CoinFeatureSwitch.login started has succeeded.
 */
public interface LoginCallback {
    void onLoginSuccess();
}
