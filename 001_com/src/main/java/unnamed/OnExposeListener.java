package unnamed;

/**
 * Told by ExposeHelper when an item of the bound list comes into view (true) or goes out (false).
 */
public interface OnExposeListener {
    void onExpose(boolean visible, int position);
}
