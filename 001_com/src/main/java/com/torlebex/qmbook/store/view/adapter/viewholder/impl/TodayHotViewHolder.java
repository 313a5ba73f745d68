package com.torlebex.qmbook.store.view.adapter.viewholder.impl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreMapEntity;
import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder;
import com.torlebex.qmutil.TextUtil;

import unnamed.BookClickListener;
import unnamed.R;

/**
 * 今日热门: the section title and the row's books as a ranked list; a tap on a line opens its book.
 */
public class TodayHotViewHolder extends BookStoreBaseViewHolder {

    public TextView title;
    public LinearLayout bookList;

    public TodayHotViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_today_hot_title);
        bookList = itemView.findViewById(R.id.ll_today_hot_books);
    }

    @Override
    public void bind(BookStoreMapEntity mapEntity, Context context, int position) {
        if (mapEntity == null) {
            return;
        }
        if (mapEntity.getSectionHeader() != null) {
            title.setText(TextUtil.replaceNullString(mapEntity.getSectionHeader().getSection_title(), ""));
        }
        bookList.removeAllViews();
        if (mapEntity.getBooks() == null) {
            return;
        }
        for (int i = 0; i < mapEntity.getBooks().size(); i++) {
            BookStoreBookEntity book = mapEntity.getBooks().get(i);
            TextView line = new TextView(context);
            line.setText((i + 1) + ". " + TextUtil.replaceNullString(book.getTitle(), ""));
            BookClickListener clickListener = new BookClickListener();
            clickListener.setBook(book, mapEntity.getPageType());
            clickListener.setMapEntity(mapEntity);
            clickListener.setSourcePage(sourcePage);
            line.setOnClickListener(clickListener);
            bookList.addView(line);
        }
    }
}
