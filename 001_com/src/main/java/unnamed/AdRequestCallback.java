package unnamed;

/**
 * The caller of an ad request (AdRequestConfig.callback).
 */
public interface AdRequestCallback extends BaseListener {
}
