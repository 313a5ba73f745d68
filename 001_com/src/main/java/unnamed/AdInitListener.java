package unnamed;

/**
 * Result of an ad SDK's initialisation.
 */
public interface AdInitListener {
    void success();

    void onFail(AdError2 error);
}
