/*
 * Binds a "load more" footer row for a list adapter, driven by a footer status kept by the
 * AdapterItem base class. The constructor puts the footer into load-more mode. On every bind,
 * convert re-applies the current status and then sets the row's click handling and visibility from
 * that status. The listener returned by setFooterStatusChangedListener changes the label, the
 * progress visibility and the clickability for each state.
 */
package com.torlebex.qmuser.view.adapter.items;

import android.view.View;

import com.yzx.delegate.holder.ViewHolder;

import unnamed.AdapterItem;
import unnamed.R;

public class BookCommentFooterItem extends AdapterItem {
    private View.OnClickListener clickListener;
    public BookCommentFooterItem() {
        super(R.layout.qmuser_load_more_layout, 0);
        setFooterStatusLoadMore();
    }

    @Override
    public void convert(ViewHolder viewHolder) {
        setFooterStatus(getFooterStatus());
        // Android's setOnClickListener also marks the view clickable, so the setClickable call
        // below has to come after it to take effect; only statuses 1 and 3 leave the row tappable.
        viewHolder.itemView.setOnClickListener(getClickListener());
        viewHolder.itemView.setClickable(
                getFooterStatus() == 1 ||
                        getFooterStatus() == 3);
        // Status 5 uses GONE rather than INVISIBLE, so the hidden footer also gives up its space
        // in the list.
        viewHolder.itemView.setVisibility(getFooterStatus() == 5 ? View.GONE : View.VISIBLE);
    }

    public View.OnClickListener getClickListener() {
        // Created on first use and then reused across binds; its onClick body is empty.
        if(clickListener == null)
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
        return clickListener;
    }

    @Override
    public FooterStatusChangedListener setFooterStatusChangedListener() {
        // Each callback passes the label id with its text and the progress id with a visibility to
        // the holder's chained helpers, then sets clickability: the complete and error states stay
        // tappable, while loading and no-more do not.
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
