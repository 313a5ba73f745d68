package unnamed;

/**
 * The options of a reader style (ReaderStyle.getReaderOptions()).
 */
public class ReaderOptions {
}
