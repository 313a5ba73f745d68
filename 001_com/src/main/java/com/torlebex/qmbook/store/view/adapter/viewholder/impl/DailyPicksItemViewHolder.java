/*
 * Binds the daily-picks card: a featured first book with cover, intro, a title in book-title marks
 * and a read button, followed by the remaining books in a BookFourView. Taps on the featured area
 * and on the four-book view go through onBookItemClick to openBookAndReport. That path opens the
 * book by id and reports a "_click" event. The read button instead opens the reader directly and
 * reports "_read". Both paths skip repeated taps using FastClickUtil.
 */
package com.torlebex.qmbook.store.view.adapter.viewholder.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreMapEntity;
import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder;
import com.torlebex.qmbook.widget.BookFourView;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.List;

import unnamed.R;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CommentNavigator;

/**
 * 书城的每日精选。
 */
public class DailyPicksItemViewHolder extends BookStoreBaseViewHolder {
    public View topBookLayout;
    public KMImageView bookImage;
    public TextView introText;
    public View arrowImage;
    public TextView titleText;
    public View readButton;
    public BookFourView fourBooksView;

    /**
     * Featured cover size in pixels, from dp_65 by dp_87, passed to setImageURI.
     */
    public final int coverWidth;
    public final int coverHeight;

    public DailyPicksItemViewHolder(View itemView) {
        super(itemView);
        topBookLayout = itemView.findViewById(R.id.top_book_layout);
        bookImage = itemView.findViewById(R.id.img_book);
        introText = itemView.findViewById(R.id.intro_tv);
        arrowImage = itemView.findViewById(R.id.arrow_img);
        titleText = itemView.findViewById(R.id.title_tv);
        readButton = itemView.findViewById(R.id.read_tv);
        fourBooksView = itemView.findViewById(R.id.four_books_view);
        coverWidth = KMScreenUtil.getDimensPx(context, R.dimen.dp_65);
        coverHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_87);
    }

    @Override
    public void bind(BookStoreMapEntity mapEntity, Context context, int position) {
        // Returns early when there is no entity or TextUtil reports the book list as empty, so
        // get(0) below always has an element.
        if (mapEntity == null || TextUtil.isEmpty(mapEntity.getBooks())) {
            return;
        }
        List<BookStoreBookEntity> bookEntities = mapEntity.getBooks();
        final BookStoreBookEntity firstBook = bookEntities.get(0);
        // The cover is loaded here in bind, not in a separate bindImages pass, so it is reloaded
        // on every bind.
        bookImage.setImageURI(firstBook.getImage_link(), coverWidth, coverHeight);
        introText.setText(firstBook.getIntro());
        // Wraps the title in Chinese book-title marks, so "Name" becomes 《Name》.
        titleText.setText(String.format("《%s》", firstBook.getTitle()));
        // Every book after the first goes to the four-book view. A list of 5 books yields
        // subList(1, 5), which holds 4 books. With only the featured book, the view is removed
        // with GONE.
        if (bookEntities.size() > 1) {
            fourBooksView.setVisibility(View.VISIBLE);
            fourBooksView.setBooks(bookEntities.subList(1, bookEntities.size()), new BookFourView.OnBookClickListener<BookStoreBookEntity>() {
                @Override
                public void onBookClick(Context context, BookStoreBookEntity bookEntity) {
                    onBookItemClick(DailyPicksItemViewHolder.this, context, bookEntity);
                }
            });
        } else {
            fourBooksView.setVisibility(View.GONE);
        }
        // firstBook is final so the listeners can capture it. Each bind replaces the listeners
        // with new ones for the current book.
        topBookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBookItemClick(DailyPicksItemViewHolder.this, context, firstBook);
            }
        });
        readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that come too quickly after an earlier one are dropped, so the reader does
                // not open twice.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                CommentNavigator.openBook(view.getContext(), firstBook.getKMBook(),
                        "action.fromBookStore");
                // The tracking code has its "[action]" placeholder replaced with "_read", which
                // sets it apart from the "_click" events sent by openBookAndReport.
                ClickEventTracker.sendClickEventWithStringParams(
                        firstBook.getStat_code().replace("[action]", "_read"),
                        firstBook.getStat_params());
            }
        });
    }

    /**
     * A null book or a repeated fast tap does nothing. Otherwise it opens the book by id with the
     * "每日精选" and "BOOK_STORE" source labels and reports the click.
     */
    public final void openBookAndReport(Context context, BookStoreBookEntity bookEntity) {
        if (bookEntity == null || FastClickUtil.isFastDoubleClick()) {
            return;
        }
        CommentNavigator.openBookWithSource(context, bookEntity.getId(), "每日精选", "BOOK_STORE");
        ClickEventTracker.sendClickEventWithStringParams(
                bookEntity.getStat_code().replace("[action]", "_click"),
                bookEntity.getStat_params());
    }

    /**
     * Static entry point used by both the featured-area listener and the four-book callback. Both
     * send a tap to the holder's openBookAndReport.
     */
    public static void onBookItemClick(DailyPicksItemViewHolder holder, Context context, BookStoreBookEntity bookEntity) {
        holder.openBookAndReport(context, bookEntity);
    }

}
