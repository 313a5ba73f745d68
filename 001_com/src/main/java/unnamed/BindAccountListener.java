package unnamed;

/**
 * Told how the account-merge confirmation of a phone bind ended.
 */
public interface BindAccountListener {
    void onFail();

    void onSuccess();

    void onCancel();
}
