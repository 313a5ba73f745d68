/*
 * Binds one editor's-comment entry: an intro text led by a comment icon, then the book's cover,
 * title and subtitle. The read label and its larger tap area share one listener that opens the
 * reader and reports a "_read" event. A tap anywhere else on the item goes through a
 * BookClickListener that is reused across binds. Only the single book from getBook is shown.
 */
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

import unnamed.R;
import unnamed.BookClickListener;
import unnamed.ClickEventTracker;
import unnamed.CommentNavigator;
import unnamed.CommentSpans;

/**
 * 编者评书籍条目。
 */
public class EditorCommentItemViewHolder extends BookStoreBaseViewHolder {

    public final TextView descText;
    public final KMImageView bookImage;
    public final TextView titleText;
    public final TextView subTitleText;
    public final View readView;
    public final View bookClickView;
    public final View readClickView;

    /**
     * Created once and re-pointed at the current book on each bind, for taps on the whole item.
     */
    public final BookClickListener bookClickListener;

    public EditorCommentItemViewHolder(View itemView) {
        super(itemView);
        descText = itemView.findViewById(R.id.tv_desc);
        bookImage = itemView.findViewById(R.id.book_image);
        titleText = itemView.findViewById(R.id.tv_title);
        subTitleText = itemView.findViewById(R.id.tv_sub_title);
        readView = itemView.findViewById(R.id.tv_read);
        bookClickView = itemView.findViewById(R.id.book_click);
        readClickView = itemView.findViewById(R.id.tv_read_click);
        // Inherited cover size in pixels, from dp_36 by dp_56, used by setImageURI below.
        imageWidth = KMScreenUtil.getDimensPx(context, R.dimen.dp_36);
        imageHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_56);
        bookClickListener = new BookClickListener();
    }

    @Override
    public void bind(final BookStoreMapEntity mapEntity, final Context context, final int position) {
        if (mapEntity == null) {
            return;
        }
        // Reads the entity's single book, not the book list. A null entity or null book leaves the
        // views as they were.
        final BookStoreBookEntity book = mapEntity.getBook();
        if (book == null) {
            return;
        }
        // Places the comment icon, sized dp_59 by dp_15 in pixels, ahead of the intro in the
        // description text.
        CommentSpans.setIconText(descText, R.drawable.original_icon_comment, KMScreenUtil.getDimensPx(descText.getContext(), R.dimen.dp_59),
                KMScreenUtil.getDimensPx(descText.getContext(), R.dimen.dp_15), book.getIntro());

        titleText.setText(book.getTitle());
        subTitleText.setText(book.getSub_title());

        bookImage.setImageURI(book.getImage_link(), imageWidth, imageHeight);
        // One listener serves both read targets, so they always open the same book and report the
        // same event.
        View.OnClickListener onItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A book with no id opens nothing and sends no event.
                if (TextUtil.isEmpty(book.getId())) {
                    return;
                }
                CommentNavigator.openBook(v.getContext(), book.getKMBook(),
                        "action.fromBookStore");
                // The "[action]" token in the tracking code becomes "_read" for this event.
                ClickEventTracker.sendClickEventWithStringParams(
                        book.getStat_code().replace("[action]", "_read"),
                        book.getStat_params());
            }
        };
        readClickView.setOnClickListener(onItemClick);
        readView.setOnClickListener(onItemClick);
        // sourcePage and the page type are passed to the item listener, so the whole-item tap
        // reports where it came from.
        bookClickListener.setSourcePage(sourcePage);
        bookClickListener.setBook(book, mapEntity.getPageType());

        itemView.setOnClickListener(bookClickListener);
    }

}
