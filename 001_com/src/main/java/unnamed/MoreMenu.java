package unnamed;

/**
 * The reader's "more" menu: its items report a tap through {@link Listener}.
 */
public class MoreMenu {

    public interface Listener {
        void onClick();
    }
}
