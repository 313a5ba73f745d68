package unnamed;

/** A page that scrolls back to its top when its already selected tab is tapped again. */
public interface ClickToTopListener {
    void clickToTop();
}
