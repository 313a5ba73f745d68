/*
 * Single no-argument callback; implementers decide what clickToTop does.
 */
package unnamed;

public interface TopClickListener {
    void clickToTop();
}
