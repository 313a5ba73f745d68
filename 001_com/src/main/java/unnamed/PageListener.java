/*
 * Callback contract that transforms an ad result per action and releases resources on destroy.
 */
package unnamed;

public interface PageListener {

    AdResult transform(final int action, AdResult adResult);

    /**
     *  release /destroy
     *
     */
    void onDestroy();
}
