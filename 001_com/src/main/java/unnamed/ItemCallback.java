package unnamed;

/**
 * Hands a chosen item (a tapped tag, a loaded value) back to the caller.
 */
public interface ItemCallback<T> {
    void onResult(T item);
}
