package unnamed;

import android.content.Context;
import android.util.SparseArray;

import com.torlebex.qmbook.ranking.view.widget.factoritem.ReadFactorItemView;

/** Reuses the factor rows of the must-read ranking by their index. */
public class FactorItemViewPool {
    private static final FactorItemViewPool INSTANCE = new FactorItemViewPool();
    private final SparseArray<ReadFactorItemView> views = new SparseArray<>();

    public static FactorItemViewPool getInstance() {
        return INSTANCE;
    }

    public ReadFactorItemView obtainView(Context context, int index) {
        ReadFactorItemView view = views.get(index);
        if (view == null || view.getContext() != context) {
            view = new ReadFactorItemView(context);
            views.put(index, view);
        } else {
            view.resetContent();
        }
        return view;
    }
}
