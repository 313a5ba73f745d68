/*
 * Supplies the book-store layout for a single-book entry, a span count of 3, and a
 * BookOneViewHolder that receives the fromSource given at construction.
 */
package unnamed;

import android.view.View;

import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder;
import com.torlebex.qmbook.store.view.adapter.viewholder.impl.BookOneViewHolder;

/**
 * 单本书展示样式
 */
public class BookOneItemProvider extends BaseBookStoreItem {

    private final String fromSource;

    public BookOneItemProvider(String fromSource) {
        this.fromSource = fromSource;
    }

    @Override
    public int getSpanCount() {
        return 3;
    }

    @Override
    public BookStoreBaseViewHolder createViewHolder(View view) {
        return new BookOneViewHolder(view, fromSource);
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_store_one_book_layout;
    }
}
