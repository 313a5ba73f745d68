/*
 * A single callback reporting that an int index has changed.
 */
package unnamed;

public interface ReaderChangeListener {
    void onIndexChanged(int index);
}
