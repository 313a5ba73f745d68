/*
 * Describes one book store list item: the layout it inflates, the 5 spans it takes in the grid,
 * and the BookFourViewHolder built around each inflated view.
 */
package unnamed;

import android.view.View;

import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder;
import com.torlebex.qmbook.store.view.adapter.viewholder.impl.BookFourViewHolder;

public class BookFourItem extends BaseBookStoreItem {

    @Override
    public int getLayoutId() {
        return R.layout.book_store_four_book_layout;
    }

    @Override
    public int getSpanCount() {
        return 5;
    }

    @Override
    public BookStoreBaseViewHolder createViewHolder(View itemView) {
        return new BookFourViewHolder(itemView);
    }
}
