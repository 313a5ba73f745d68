package unnamed;

/**
 * Called with the item a list or flow view was tapped on.
 */
public interface OnItemClickCallback<T> {
    void onItemClick(T item);
}
