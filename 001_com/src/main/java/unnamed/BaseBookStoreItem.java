package unnamed;

import android.view.View;

import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder;

/**
 * One kind of book-store row: the layout it inflates, its view type, the grid spans it takes and the
 * holder it builds on the inflated view.
 */
public abstract class BaseBookStoreItem {

    public abstract int getLayoutId();

    /**
     * By default the layout id, which is unique per row kind.
     */
    public int getViewType() {
        return getLayoutId();
    }

    public int getSpanCount() {
        return 1;
    }

    public abstract BookStoreBaseViewHolder createViewHolder(View itemView);
}
