package unnamed;

/**
 * Result of an ad SDK's initialisation (Baidu reward adapter).
 */
public interface InitListener {
    void onSuccess();

    void onFail(AdError2 error);
}
