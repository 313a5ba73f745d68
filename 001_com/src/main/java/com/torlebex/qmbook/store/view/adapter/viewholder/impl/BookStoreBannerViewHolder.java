package com.torlebex.qmbook.store.view.adapter.viewholder.impl;

import android.content.Context;
import android.view.View;

import com.torlebex.qmbook.store.model.entity.BookStoreMapEntity;
import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder;

/**
 * A row holding an auto-playing banner. BannerItemData names a banner in a BookStoreInLineEvent
 * (131073: that banner stops).
 */
public abstract class BookStoreBannerViewHolder extends BookStoreBaseViewHolder {

    public BookStoreBannerViewHolder(View itemView, String sourcePage) {
        super(itemView, sourcePage);
    }

    public abstract View getBanner();

    @Override
    public void bind(BookStoreMapEntity mapEntity, Context context, int position) {
    }

    /**
     * Names the banner an event is meant for.
     */
    public static class BannerItemData {
        private final String source;

        public BannerItemData(String source) {
            this.source = source;
        }

        public String getSource() {
            return source;
        }
    }
}
