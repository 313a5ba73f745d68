/*
 * Binds one row of two books, each with a cover, an optional rank badge, a title and a subtitle,
 * spaced by where the row sits in its module. bind fills the text and listeners from book 0 on the
 * left and book 1 on the right. bindImages loads the covers for the same two slots, and
 * clearImages resets them to the placeholder. hasBooks guards both binding passes so that neither
 * reads an empty list.
 */
package com.torlebex.qmbook.store.view.adapter.viewholder.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreMapEntity;
import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;
import unnamed.BookClickListener;

/**
 * 一行两本书籍
 */
public class BookTwoViewHolder extends BookStoreBaseViewHolder {

    public View leftClickBg;
    public View topSpace;
    public View bottomSpace;
    public View rightClickBg;
    public KMImageView leftImage;
    public KMImageView rightImage;
    public TextView leftOrder;
    public TextView rightOrder;
    public TextView leftTitle;
    public TextView rightTitle;
    public TextView leftSubtitle;
    public TextView rightSubtitle;
    /**
     * Pixel gaps from dp_5 and dp_15. The large gap sits above the first row of a module and the
     * small gap above every later row.
     */
    public final int gapSmall;
    public final int gapLarge;

    /**
     * Listeners are created once per holder and re-pointed at the current books on every bind.
     */
    public final BookClickListener leftClickListener;
    public final BookClickListener rightClickListener;

    public BookTwoViewHolder(View itemView) {
        super(itemView);
        leftClickBg = itemView.findViewById(R.id.bg_left_book_click);
        topSpace = itemView.findViewById(R.id.top_space);
        bottomSpace = itemView.findViewById(R.id.bottom_space);
        rightClickBg = itemView.findViewById(R.id.bg_right_book_click);
        leftImage = itemView.findViewById(R.id.img_book_two_left);
        rightImage = itemView.findViewById(R.id.img_book_two_right);
        leftOrder = itemView.findViewById(R.id.tv_book_two_left_order);
        rightOrder = itemView.findViewById(R.id.tv_book_two_right_order);
        leftTitle = itemView.findViewById(R.id.tv_book_two_left_title);
        rightTitle = itemView.findViewById(R.id.tv_book_two_right_title);
        leftSubtitle = itemView.findViewById(R.id.tv_book_two_left_subtitle);
        rightSubtitle = itemView.findViewById(R.id.tv_book_two_right_subtitle);

        leftClickListener = new BookClickListener();
        rightClickListener = new BookClickListener();

        // Inherited cover size fields, read by bindImages when it requests each cover.
        imageWidth = KMScreenUtil.getDimensPx(context, R.dimen.dp_42);
        imageHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_56);
        gapSmall = KMScreenUtil.getDimensPx(context, R.dimen.dp_5);
        gapLarge = KMScreenUtil.getDimensPx(context, R.dimen.dp_15);
    }

    @Override
    public void bind(final BookStoreMapEntity mapEntity, final Context context, final int position) {
        // An empty or null entity returns early and leaves the previous content on screen.
        if (!hasBooks(mapEntity)) {
            return;
        }
        BookStoreBookEntity book = mapEntity.getBooks().get(0);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topSpace.getLayoutParams();
        // The first row of a module gets a top gap of dp_15 px, and every other row gets dp_5 px.
        // The last row also drops its bottom spacer with GONE, which frees its space.
        params.height = (mapEntity.isFirstItemInModule() ? gapLarge : gapSmall);
        topSpace.requestLayout();
        bottomSpace.setVisibility(mapEntity.isLastItemInModule() ? View.GONE : View.VISIBLE);


        leftTitle.setText(book.getTitle());
        // A blank order hides the badge. Otherwise the badge shows the order text on the
        // background picked by getOrderResId for that book.
        if (!TextUtil.isNotEmpty(book.getOrder())) {
            leftOrder.setVisibility(View.GONE);
        } else {
            leftOrder.setText(book.getOrder());
            leftOrder.setVisibility(View.VISIBLE);
            leftOrder.setBackgroundResource(book.getOrderResId());
        }
        // The subtitle is set without a null substitute, unlike the right-hand title below.
        leftSubtitle.setText(book.getSub_title());
        // The page type is passed along with the book, and the same map entity and sourcePage go
        // to the listener so that the click reports its origin.
        leftClickListener.setBook(book, mapEntity.getPageType());
        leftClickListener.setMapEntity(mapEntity);
        leftClickListener.setSourcePage(sourcePage);
        leftClickBg.setOnClickListener(leftClickListener);
        // The second book is optional. Title, subtitle and cover are restored because a one-book bind on
        // this recycled holder may have hidden them.
        if (mapEntity.getBooks().size() > 1) {
            rightTitle.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.VISIBLE);
            rightSubtitle.setVisibility(View.VISIBLE);

            book = mapEntity.getBooks().get(1);
            rightClickListener.setBook(book, mapEntity.getPageType());
            rightClickListener.setMapEntity(mapEntity);
            rightClickListener.setSourcePage(sourcePage);
            rightClickBg.setOnClickListener(rightClickListener);
            // replaceNullString shows empty text for a null title.
            rightTitle.setText(TextUtil.replaceNullString(book.getTitle(), ""));
            // The right badge follows the same order rule as the left one. It is shown again here
            // if a one-book bind left it invisible.
            if (!TextUtil.isNotEmpty(book.getOrder())) {
                rightOrder.setVisibility(View.GONE);
            } else {
                rightOrder.setText(book.getOrder());
                rightOrder.setVisibility(View.VISIBLE);
                rightOrder.setBackgroundResource(book.getOrderResId());
            }
            rightSubtitle.setText(book.getSub_title());
        } else {
            // INVISIBLE keeps the right column's space. Removing the listener makes taps on the
            // blank slot do nothing instead of opening the book from an earlier bind.
            rightSubtitle.setVisibility(View.INVISIBLE);
            rightOrder.setVisibility(View.INVISIBLE);
            rightTitle.setVisibility(View.INVISIBLE);
            rightImage.setVisibility(View.INVISIBLE);
            rightClickBg.setOnClickListener(null);
        }
    }

    @Override
    public void bindImages(BookStoreMapEntity mapEntity) {
        super.bindImages(mapEntity);

        // The base class handles its images first, even when there are no books to show.
        if (!hasBooks(mapEntity)) {
            return;
        }
        BookStoreBookEntity book = mapEntity.getBooks().get(0);
        // An empty link shows the placeholder, so a recycled cover never keeps an older image.
        if (TextUtil.isNotEmpty(book.getImage_link())) {
            leftImage.setImageURI(book.getImage_link(), imageWidth, imageHeight);
        } else {
            leftImage.setImageResource(R.drawable.book_cover_placeholder);
        }
        // With only one book the right cover is not touched, since bind has hidden it.
        if (mapEntity.getBooks().size() > 1) {
            book = mapEntity.getBooks().get(1);
            if (TextUtil.isNotEmpty(book.getImage_link())) {
                rightImage.setImageURI(book.getImage_link(), imageWidth, imageHeight);
            } else {
                rightImage.setImageResource(R.drawable.book_cover_placeholder);
            }
        }
    }

    @Override
    public void clearImages() {
        super.clearImages();
        // Both slots are reset so that scrolling does not reveal stale covers.
        leftImage.setImageResource(R.drawable.book_cover_placeholder);
        rightImage.setImageResource(R.drawable.book_cover_placeholder);
    }

    /**
     * Requires a non-null entity and a non-null, non-empty book list before any get(0) call.
     */
    public final boolean hasBooks(BookStoreMapEntity mapEntity) {
        return mapEntity != null && mapEntity.getBooks() != null && mapEntity.getBooks().size() > 0;
    }
}
