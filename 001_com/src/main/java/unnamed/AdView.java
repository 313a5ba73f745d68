package unnamed;

/**
 * An ad view the reader places on a page.
 */
public interface AdView {
}
