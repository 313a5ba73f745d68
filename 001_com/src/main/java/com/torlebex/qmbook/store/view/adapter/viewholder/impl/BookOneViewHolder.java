package com.torlebex.qmbook.store.view.adapter.viewholder.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreMapEntity;
import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.BookClickListener;
import unnamed.R;

/**
 * 单本书: cover, title and intro of the row's first book; a tap opens it.
 */
public class BookOneViewHolder extends BookStoreBaseViewHolder {

    public KMImageView bookImage;
    public TextView bookTitle;
    public TextView bookIntro;
    public final BookClickListener clickListener;

    public BookOneViewHolder(View itemView, String sourcePage) {
        super(itemView, sourcePage);
        bookImage = itemView.findViewById(R.id.img_book_one);
        bookTitle = itemView.findViewById(R.id.tv_book_one_title);
        bookIntro = itemView.findViewById(R.id.tv_book_one_intro);
        clickListener = new BookClickListener();
        imageWidth = KMScreenUtil.getDimensPx(context, R.dimen.book_store_image_width);
        imageHeight = KMScreenUtil.getDimensPx(context, R.dimen.book_store_image_height);
    }

    @Override
    public void bind(BookStoreMapEntity mapEntity, Context context, int position) {
        if (mapEntity == null || mapEntity.getBooks() == null || mapEntity.getBooks().isEmpty()) {
            return;
        }
        BookStoreBookEntity book = mapEntity.getBooks().get(0);
        bookTitle.setText(book.getTitle());
        bookIntro.setText(TextUtil.replaceNullString(book.getIntro(), ""));
        clickListener.setBook(book, mapEntity.getPageType());
        clickListener.setMapEntity(mapEntity);
        clickListener.setSourcePage(sourcePage);
        itemView.setOnClickListener(clickListener);
    }

    @Override
    public void bindImages(BookStoreMapEntity mapEntity) {
        if (mapEntity == null || mapEntity.getBooks() == null || mapEntity.getBooks().isEmpty()) {
            return;
        }
        String link = mapEntity.getBooks().get(0).getImage_link();
        if (TextUtil.isNotEmpty(link)) {
            bookImage.setImageURI(link, imageWidth, imageHeight);
        } else {
            bookImage.setImageResource(R.drawable.book_cover_placeholder);
        }
    }

    @Override
    public void clearImages() {
        bookImage.setImageResource(R.drawable.book_cover_placeholder);
    }
}
