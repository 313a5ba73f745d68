package unnamed;

import android.content.Context;
import android.util.SparseArray;

import com.torlebex.qmbook.ranking.view.widget.factoritem.ReadFactorItemView;

import java.lang.ref.WeakReference;

/** Reuses the factor rows of the must-read ranking by their index. */
public class FactorItemViewPool {
    private static final FactorItemViewPool INSTANCE = new FactorItemViewPool();
    // Held weakly, so rows of a destroyed screen do not keep its activity alive.
    private final SparseArray<WeakReference<ReadFactorItemView>> views = new SparseArray<>();

    public static FactorItemViewPool getInstance() {
        return INSTANCE;
    }

    public ReadFactorItemView obtainView(Context context, int index) {
        WeakReference<ReadFactorItemView> ref = views.get(index);
        ReadFactorItemView view = ref == null ? null : ref.get();
        if (view == null || view.getContext() != context) {
            view = new ReadFactorItemView(context);
            views.put(index, new WeakReference<>(view));
        } else {
            view.resetContent();
        }
        return view;
    }
}
