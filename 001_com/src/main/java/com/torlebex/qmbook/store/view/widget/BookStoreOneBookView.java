/*
 * Shows a single book in a bookstore row: cover, title, description, sub-title tag and score. init
 * inflates the layout and caches the views, cover size and padding values. bindEntity fills the
 * views from the entity's book, adjusts the bottom padding by the entity's position and installs
 * the caller's click listener.
 */
package com.torlebex.qmbook.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreMapEntity;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

/**
 * 一本书的布局。
 */
public class BookStoreOneBookView extends ConstraintLayout {
    public TextView titleView, scoreView, scoreLabelView, descView, tagView;
    public KMImageView coverView;
    public int coverWidth;
    public int coverHeight;
    /**
     * Starts at -1, meaning "not captured yet". The first bind replaces it with the view's
     * original bottom padding.
     */
    public int defaultBottomPadding;
    /**
     * Bottom padding used for the last item of a module that is not the last module, from the
     * dp_14 dimension.
     */
    public int lastItemBottomPadding;

    public BookStoreOneBookView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BookStoreOneBookView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookStoreOneBookView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.book_store_one_book_view_no_tag, this);
        titleView = findViewById(R.id.tv_book_one_book_title);
        scoreView = findViewById(R.id.tv_book_one_score);
        scoreLabelView = findViewById(R.id.tv_book_one_score_2);
        descView = findViewById(R.id.tv_book_one_desc);
        tagView = findViewById(R.id.tag_view);
        coverView = findViewById(R.id.img_book_one_book);
        // Cover size in pixels, passed with each image URI request.
        coverWidth = KMScreenUtil.getDimensPx(context, R.dimen.dp_65);
        coverHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_87);

        lastItemBottomPadding = KMScreenUtil.getDimensPx(context, R.dimen.dp_14);
        defaultBottomPadding = -1;
    }

    /**
     * With a null entity or no book, only the click listener is cleared; every other view keeps
     * what an earlier bind put there.
     */
    public void bindEntity(final BookStoreMapEntity bookStoreMapEntity, OnClickListener onClickListener) {
        if (bookStoreMapEntity == null || bookStoreMapEntity.getBook() == null) {
            setOnClickListener(null);
        } else {
            BookStoreBookEntity bookStoreBookEntity = bookStoreMapEntity.getBook();
            titleView.setText(TextUtil.replaceNullString(bookStoreBookEntity.getTitle(), ""));
            // An empty description clears descView's text.
            if (TextUtil.isNotEmpty(bookStoreBookEntity.getDescription())) {
                descView.setText(bookStoreBookEntity.getDescription());
            } else {
                descView.setText("");
            }
            // The sub-title tag is GONE when empty, so it takes no space.
            if (TextUtil.isNotEmpty(bookStoreBookEntity.getSub_title())) {
                tagView.setText(bookStoreBookEntity.getSub_title());
                tagView.setVisibility(VISIBLE);
            } else {
                tagView.setVisibility(GONE);
            }

            if (TextUtil.isNotEmpty(bookStoreBookEntity.getImage_link())) {
                coverView.setImageURI(bookStoreBookEntity.getImage_link(), coverWidth, coverHeight);
            } else {
                coverView.setImageResource(R.drawable.book_cover_placeholder);
            }
            // With a score, the value is shown in the panda_score_red color next to its label.
            // Without one, both become INVISIBLE and their text is cleared, keeping their space.
            if (TextUtil.isNotEmpty(bookStoreBookEntity.getScore())) {
                scoreView.setTextColor(ContextCompat.getColor(getContext(), R.color.panda_score_red));
                scoreView.setText(bookStoreBookEntity.getScore());
                scoreView.setVisibility(VISIBLE);
                scoreLabelView.setVisibility(VISIBLE);
                scoreLabelView.setText(getContext().getText(R.string.book_store_score));
            } else {
                scoreView.setVisibility(INVISIBLE);
                scoreLabelView.setVisibility(INVISIBLE);
                scoreLabelView.setText("");
                scoreView.setText("");
            }
            // The padding is captured once, before this view changes it. Later binds can then
            // restore the original value; otherwise the larger last-item padding would stay after
            // the view is rebound.
            if (defaultBottomPadding < 0) {
                defaultBottomPadding = getPaddingBottom();
            }
            // The larger padding applies only when the item is last in its module and the module
            // is not the last one. The last item of the last module keeps the default padding.
            if (!bookStoreMapEntity.isLastModule() && bookStoreMapEntity.isLastItemInModule()) {
                setPadding(getPaddingStart(), getPaddingTop(), getPaddingEnd(), lastItemBottomPadding);
            } else {
                setPadding(getPaddingStart(), getPaddingTop(), getPaddingEnd(), defaultBottomPadding);
            }
            setOnClickListener(onClickListener);
        }
    }
}
