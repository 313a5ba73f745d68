/*
 * Holder for the add-book cell; it only wraps the item view and binds nothing itself.
 */
package com.torlebex.qmreader.bookshelf.holder;

import android.view.View;

import com.torlebex.qmres.listadapter.BaseViewHolder;

/**
 * @ClassName : ShelfAddBookHolder
 * @Description : 添加书籍item holder
 */
public class ShelfAddBookHolder extends BaseViewHolder {

    public ShelfAddBookHolder(View itemView) {
        super(itemView);
    }

}
