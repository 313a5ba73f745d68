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
 * 一行四本书: cover and title of up to four books; an empty slot is hidden and opens nothing.
 */
public class BookFourViewHolder extends BookStoreBaseViewHolder {

    private static final int[] SLOT_IDS = {R.id.book_four_slot_1, R.id.book_four_slot_2,
            R.id.book_four_slot_3, R.id.book_four_slot_4};
    private static final int[] IMAGE_IDS = {R.id.img_book_four_1, R.id.img_book_four_2,
            R.id.img_book_four_3, R.id.img_book_four_4};
    private static final int[] TITLE_IDS = {R.id.tv_book_four_title_1, R.id.tv_book_four_title_2,
            R.id.tv_book_four_title_3, R.id.tv_book_four_title_4};

    public final View[] slots = new View[4];
    public final KMImageView[] images = new KMImageView[4];
    public final TextView[] titles = new TextView[4];
    public final BookClickListener[] clickListeners = new BookClickListener[4];

    public BookFourViewHolder(View itemView) {
        super(itemView);
        for (int i = 0; i < 4; i++) {
            slots[i] = itemView.findViewById(SLOT_IDS[i]);
            images[i] = itemView.findViewById(IMAGE_IDS[i]);
            titles[i] = itemView.findViewById(TITLE_IDS[i]);
            clickListeners[i] = new BookClickListener();
        }
        imageWidth = KMScreenUtil.getDimensPx(context, R.dimen.book_store_image_width);
        imageHeight = KMScreenUtil.getDimensPx(context, R.dimen.book_store_image_height);
    }

    @Override
    public void bind(BookStoreMapEntity mapEntity, Context context, int position) {
        if (mapEntity == null || mapEntity.getBooks() == null) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            if (i < mapEntity.getBooks().size()) {
                BookStoreBookEntity book = mapEntity.getBooks().get(i);
                slots[i].setVisibility(View.VISIBLE);
                titles[i].setText(book.getTitle());
                clickListeners[i].setBook(book, mapEntity.getPageType());
                clickListeners[i].setMapEntity(mapEntity);
                clickListeners[i].setSourcePage(sourcePage);
                slots[i].setOnClickListener(clickListeners[i]);
            } else {
                // INVISIBLE keeps the slot's width, so the other books do not shift.
                slots[i].setVisibility(View.INVISIBLE);
                slots[i].setOnClickListener(null);
            }
        }
    }

    @Override
    public void bindImages(BookStoreMapEntity mapEntity) {
        if (mapEntity == null || mapEntity.getBooks() == null) {
            return;
        }
        for (int i = 0; i < 4 && i < mapEntity.getBooks().size(); i++) {
            String link = mapEntity.getBooks().get(i).getImage_link();
            if (TextUtil.isNotEmpty(link)) {
                images[i].setImageURI(link, imageWidth, imageHeight);
            } else {
                images[i].setImageResource(R.drawable.book_cover_placeholder);
            }
        }
    }

    @Override
    public void clearImages() {
        for (KMImageView image : images) {
            image.setImageResource(R.drawable.book_cover_placeholder);
        }
    }
}
