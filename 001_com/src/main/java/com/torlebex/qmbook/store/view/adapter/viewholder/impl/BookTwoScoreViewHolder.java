/*
 * Binds one row of two books, each showing a cover, a title and an optional score, with a gap
 * above and below that depends on the row's place in its module. bind sets the spacing, the text,
 * the score visibility and the click listeners. bindImages loads the covers separately into the
 * same left and right slots, and clearImages resets both slots to the placeholder. Both bind and
 * bindImages read book 0 for the left side and book 1, when present, for the right side, and both
 * use the hasBooks guard.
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
 * 一行两本书籍，书籍下边显示分数值
 */
public class BookTwoScoreViewHolder extends BookStoreBaseViewHolder {

    /**
     * Top gap in pixels from dp_8, used only when the row is the first item of its module.
     */
    public final int topSpaceHeight;

    public View leftClickBg;
    public View topSpace;
    public View bottomSpace;
    public View rightClickBg;
    public KMImageView leftImage;
    public KMImageView rightImage;
    public TextView leftTitle;
    public TextView rightTitle;
    public final ViewGroup scoreGroup;
    public final TextView score;
    public final ViewGroup scoreGroup2;
    public final TextView score2;
    /**
     * Bottom gap in pixels from dp_3, placed under every row except the last one in a module.
     */
    public final int gapSmall;

    /**
     * Each column gets its own listener, created once and kept for the life of the holder; bind
     * only updates which book and entity it reports.
     */
    public final BookClickListener leftClickListener;
    public final BookClickListener rightClickListener;

    public BookTwoScoreViewHolder(View itemView) {
        super(itemView);
        leftClickBg = itemView.findViewById(R.id.bg_left_book_click);
        topSpace = itemView.findViewById(R.id.top_space);
        bottomSpace = itemView.findViewById(R.id.bottom_space);
        rightClickBg = itemView.findViewById(R.id.bg_right_book_click);
        leftImage = itemView.findViewById(R.id.img_book_two_left);
        rightImage = itemView.findViewById(R.id.img_book_two_right);
        leftTitle = itemView.findViewById(R.id.tv_book_two_left_title);
        rightTitle = itemView.findViewById(R.id.tv_book_two_right_title);
        scoreGroup = itemView.findViewById(R.id.book_score_group);
        score = itemView.findViewById(R.id.tv_book_score);
        scoreGroup2 = itemView.findViewById(R.id.book_score_group2);
        score2 = itemView.findViewById(R.id.tv_book_score2);
        leftClickListener = new BookClickListener();
        rightClickListener = new BookClickListener();

        // Sets the inherited cover size fields. bindImages passes them to setImageURI for both
        // covers.
        imageWidth = KMScreenUtil.getDimensPx(context, R.dimen.dp_42);
        imageHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_56);
        gapSmall = KMScreenUtil.getDimensPx(context, R.dimen.dp_3);
        topSpaceHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_8);
    }

    @Override
    public void bind(final BookStoreMapEntity mapEntity, final Context context, final int position) {
        // With no entity or an empty book list, the views keep whatever the previous bind left in
        // them.
        if (!hasBooks(mapEntity)) {
            return;
        }
        BookStoreBookEntity book = mapEntity.getBooks().get(0);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topSpace.getLayoutParams();
        // For a module whose single row is both first and last, top is dp_8 px and bottom is 0. A
        // middle row gets top 0 and bottom dp_3 px. The params object is changed in place, so
        // requestLayout is needed to apply the new height.
        params.height = mapEntity.isFirstItemInModule() ? topSpaceHeight : 0;
        topSpace.requestLayout();
        params = (ViewGroup.MarginLayoutParams) bottomSpace.getLayoutParams();
        params.height = mapEntity.isLastItemInModule() ? 0 : gapSmall;
        bottomSpace.requestLayout();

        leftTitle.setText(book.getTitle());

        // A blank score hides the whole score group rather than showing an empty label.
        if (TextUtil.isNotEmpty(book.getScore())) {
            scoreGroup.setVisibility(View.VISIBLE);
            this.score.setText(book.getScore());
        } else {
            scoreGroup.setVisibility(View.GONE);
        }

        leftClickListener.setBook(book, mapEntity.getPageType());
        leftClickListener.setMapEntity(mapEntity);
        leftClickListener.setSourcePage(sourcePage);
        leftClickBg.setOnClickListener(leftClickListener);
        // The right column is shown again here because a one-book bind on this recycled holder may
        // have made it invisible. The cover itself is set by bindImages.
        if (mapEntity.getBooks().size() > 1) {
            rightTitle.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.VISIBLE);

            book = mapEntity.getBooks().get(1);
            rightClickListener.setBook(book, mapEntity.getPageType());
            rightClickListener.setMapEntity(mapEntity);
            rightClickListener.setSourcePage(sourcePage);
            rightClickBg.setOnClickListener(rightClickListener);
            // replaceNullString turns a null right-hand title into empty text.
            rightTitle.setText(TextUtil.replaceNullString(book.getTitle(), ""));

            if (TextUtil.isNotEmpty(book.getScore())) {
                scoreGroup2.setVisibility(View.VISIBLE);
                this.score2.setText(book.getScore());
            } else {
                scoreGroup2.setVisibility(View.GONE);
            }

        } else {
            // INVISIBLE rather than GONE keeps the right column's space in the layout. Clearing
            // the listener stops a tap on the empty slot from opening the book bound earlier.
            rightTitle.setVisibility(View.INVISIBLE);
            rightImage.setVisibility(View.INVISIBLE);
            scoreGroup2.setVisibility(View.INVISIBLE);
            rightClickBg.setOnClickListener(null);
        }
    }

    @Override
    public void bindImages(BookStoreMapEntity mapEntity) {
        super.bindImages(mapEntity);

        // The guard runs after super.bindImages, so the base handling runs even when there are no
        // books.
        if (!hasBooks(mapEntity)) {
            return;
        }
        BookStoreBookEntity book = mapEntity.getBooks().get(0);
        // An empty image link falls back to the bundled placeholder cover, so a recycled view does
        // not keep the previous book's cover.
        if (TextUtil.isNotEmpty(book.getImage_link())) {
            leftImage.setImageURI(book.getImage_link(), imageWidth, imageHeight);
        } else {
            leftImage.setImageResource(R.drawable.book_cover_placeholder);
        }
        // With a single book the right cover is left unchanged. bind has already made that view
        // invisible.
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
        // Both covers go back to the placeholder, so a recycled row does not flash covers from an
        // earlier position.
        leftImage.setImageResource(R.drawable.book_cover_placeholder);
        rightImage.setImageResource(R.drawable.book_cover_placeholder);
    }

    /**
     * True only for a non-null entity whose book list is non-null and holds at least one entry.
     * Both bind and bindImages rely on it before reading index 0.
     */
    public final boolean hasBooks(BookStoreMapEntity mapEntity) {
        return mapEntity != null && mapEntity.getBooks() != null && mapEntity.getBooks().size() > 0;
    }
}
