package unnamed;

/**
 * Called when a hot search word is tapped.
 */
public interface HotWordClickListener<T> {

    void onHotWordClick(T hotWord);
}
