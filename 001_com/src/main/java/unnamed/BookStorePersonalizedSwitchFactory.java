/*
 * Describes the home page personalised-recommendation switch row to the book store list: its
 * layout, its view type number, and a factory method that wraps an inflated view in its view
 * holder.
 */
package unnamed;

import android.view.View;

import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder;
import com.torlebex.qmbook.store.view.adapter.viewholder.impl.BookStorePersonalizedSwitchViewHolder;

/**
 * TYPE: 首页-个性化推荐频道开关区
 */
public class BookStorePersonalizedSwitchFactory extends BaseBookStoreItem {
    @Override
    public int getLayoutId() {
        return R.layout.book_store_personalized_switch_layout;
    }

    @Override
    public int getViewType() {
        // Fixed view type for this row.
        return 120;
    }

    @Override
    public BookStoreBaseViewHolder createViewHolder(View view) {
        return new BookStorePersonalizedSwitchViewHolder(view);
    }
}
