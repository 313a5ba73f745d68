/*
 * Empty final fragment; all of its behaviour comes from `BaseFragment`.
 */
package unnamed;

import com.torlebex.qmsdk.base.ui.BaseFragment;

public final class ReaderPlaceholder extends BaseFragment {
}
