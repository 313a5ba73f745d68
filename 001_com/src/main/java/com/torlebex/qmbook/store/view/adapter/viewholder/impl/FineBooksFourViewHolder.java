package com.torlebex.qmbook.store.view.adapter.viewholder.impl;

import android.view.View;

/**
 * 精品书一行四本: the four-book row, on the fine-books layout (same views as the plain four-book row).
 */
public class FineBooksFourViewHolder extends BookFourViewHolder {

    public FineBooksFourViewHolder(View itemView) {
        super(itemView);
    }
}
