/*
 * Binds a "load more" footer row whose state comes from the footer status in the AdapterItem base
 * class. The constructor starts the footer in load-more mode. Each bind re-applies the status,
 * derives clickability and visibility from it, and keeps a reference to the label view. Through
 * that reference, setCustomerLoadMoreTip can replace the label between binds. The listener from
 * setFooterStatusChangedListener updates the label, progress and clickability for each state.
 */
package com.torlebex.qmuser.view.adapter.items;

import android.view.View;
import android.widget.TextView;

import com.yzx.delegate.holder.ViewHolder;

import unnamed.AdapterItem;
import unnamed.R;

public class FriendListFooterItem extends AdapterItem {
    private View.OnClickListener clickListener;
    /**
     * Assigned in convert; stays null until the footer has been bound at least once.
     */
    public TextView tvLoadMore;

    public FriendListFooterItem() {
        super(R.layout.qmuser_load_more_layout, 0);
        setFooterStatusLoadMore();
    }

    @Override
    public void convert(ViewHolder viewHolder) {
        setFooterStatus(getFooterStatus());
        viewHolder.itemView.setOnClickListener(getClickListener());
        // This must follow setOnClickListener, which itself makes the view clickable; only
        // statuses 1 and 3 stay tappable.
        viewHolder.itemView.setClickable(
                getFooterStatus() == 1 ||
                        getFooterStatus() == 3);
        // Status 5 hides the footer with GONE, so it takes no space.
        viewHolder.itemView.setVisibility(getFooterStatus() == 5 ? View.GONE : View.VISIBLE);
        // Kept so that setCustomerLoadMoreTip can change the label outside a bind.
        tvLoadMore = viewHolder.getView(R.id.tv_book_store_load_more);
    }

    public View.OnClickListener getClickListener() {
        // Built on first use and shared by later binds; its onClick does nothing.
        if(clickListener == null)
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
        return clickListener;
    }

    public void setCustomerLoadMoreTip(String tip) {
        // A tip set before the first bind is dropped, because tvLoadMore is still null at that
        // point.
        if (tvLoadMore != null) {
            tvLoadMore.setText(tip);
        }
    }

    @Override
    public FooterStatusChangedListener setFooterStatusChangedListener() {
        // Complete and error states pass their text and a hidden progress, then make the row
        // tappable; loading shows the progress and disables taps, and no-more disables taps.
        return new FooterStatusChangedListener() {
            @Override
            public void loadComplete(ViewHolder comon) {
                comon.o(R.id.tv_book_store_load_more, "加载更多")
                        .p(R.id.progress_book_store_load_more, View.GONE).itemView.setClickable(true);
            }

            @Override
            public void loadError(ViewHolder comon) {
                comon.o(R.id.tv_book_store_load_more, "加载失败，上拉重试...")
                        .p(R.id.progress_book_store_load_more, View.GONE).itemView.setClickable(true);
            }

            @Override
            public void loading(ViewHolder comon) {
                comon.o(R.id.tv_book_store_load_more, "加载中...")
                        .p(R.id.progress_book_store_load_more, View.VISIBLE).itemView.setClickable(false);
            }

            @Override
            public void noMore(ViewHolder comon) {
                comon.o(R.id.tv_book_store_load_more, "已显示全部")
                        .p(R.id.progress_book_store_load_more, View.GONE).itemView.setClickable(false);
            }
        };
    }
}
