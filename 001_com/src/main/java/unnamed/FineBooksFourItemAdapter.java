/*
 * Describes one book-store row type by supplying its layout, a view type of 115 and a
 * `FineBooksFourViewHolder` for it.
 */
package unnamed;

import android.view.View;

import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder;
import com.torlebex.qmbook.store.view.adapter.viewholder.impl.FineBooksFourViewHolder;

public class FineBooksFourItemAdapter extends BaseBookStoreItem {

    @Override
    public int getLayoutId() {
        return R.layout.fine_books_four_book_layout;
    }

    @Override
    public int getViewType() {
        // `createViewHolder` reads this through `getViewType()`, so changing the number here also
        // changes the holder's item type.
        return 115;
    }

    @Override
    public BookStoreBaseViewHolder createViewHolder(View itemView) {
        BookStoreBaseViewHolder viewHolder = new FineBooksFourViewHolder(itemView);
        // Tags the holder with the same type this item reports.
        viewHolder.setItemType(getViewType());
        return viewHolder;
    }
}
