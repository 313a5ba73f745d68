/*
 * Book store list item that registers view type 131, inflates today_hot_item_layout, and wraps
 * each inflated row in a new TodayHotViewHolder.
 */
package unnamed;

import android.view.View;

import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder;
import com.torlebex.qmbook.store.view.adapter.viewholder.impl.TodayHotViewHolder;

public class TodayHotDelegate extends BaseBookStoreItem {
    @Override
    public int getViewType() {
        return 131;
    }

    @Override
    public int getLayoutId() {
        return R.layout.today_hot_item_layout;
    }

    @Override
    public BookStoreBaseViewHolder createViewHolder(View itemView) {
        return new TodayHotViewHolder(itemView);
    }
}
