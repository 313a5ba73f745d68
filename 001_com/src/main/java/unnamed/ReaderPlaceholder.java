package unnamed;

/**
 * Empty fragment; all behaviour comes from BaseFragment.
 */
public final class ReaderPlaceholder extends BaseFragment {
}
