/*
 * Shows up to four books, each with a cover, title and optional score, and reports taps on a book
 * to a listener. setBooks fills four fixed slots in list order through bindBook, hiding slots with
 * no book while they keep their space. Through showScore, binding sets the shared hasScore flag,
 * which setBooks reads after binding all slots to show or hide the common score area. Covers load
 * at a fixed 65 by 87 dp size, and each slot has its own TouchScaleHelper bound to that slot's
 * views.
 */
package com.torlebex.qmbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmbook.store.model.entity.BookEntity;
import com.torlebex.qmres.imageview.KMBookShadowImageView;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.List;

import unnamed.R;
import unnamed.TouchScaleHelper;

public class BookFourView extends LinearLayout {
    /**
     * Slot views are numbered 1 to 4 in the order of the list passed to setBooks.
     */
    public KMBookShadowImageView bookCover1, bookCover2, bookCover3, bookCover4;
    public TextView bookTitle1, bookTitle2, bookTitle3, bookTitle4;
    public TextView scoreText1, scoreText2, scoreText3, scoreText4;

    public View scoreLayout1, scoreLayout2, scoreLayout3, scoreLayout4;
    public TextView scoreLabel1, scoreLabel2, scoreLabel3, scoreLabel4;

    public View imageLayout1, imageLayout2, imageLayout3, imageLayout4;
    /**
     * Only slots 1 and 4 have a separate title container; setBooks passes the title text view
     * itself as the title target for slots 2 and 3.
     */
    public View titleLayout1, titleLayout4;

    /**
     * Pixel sizes passed with each cover URL, from 65dp by 87dp.
     */
    public int coverWidth, coverHeight;

    public TouchScaleHelper touchHelper1, touchHelper2, touchHelper3, touchHelper4;
    public View scoreContainer;
    /**
     * Cleared by setBooks before binding and set by showScore whenever a bound book has a score.
     */
    public boolean hasScore = false;

    public BookFourView(Context context) {
        super(context);
        initViews(context);
    }

    public void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.four_book_layout, this);
        setOrientation(LinearLayout.VERTICAL);
        int horizontalPadding = KMScreenUtil.getDimensPx(context, R.dimen.dp_10);
        int bottomPadding = KMScreenUtil.getDimensPx(context, R.dimen.dp_6);
        // Top padding reuses the horizontal value, so only the bottom differs.
        setPadding(horizontalPadding, horizontalPadding, horizontalPadding, bottomPadding);

        bookCover1 = findViewById(R.id.img_book_four_1);
        bookCover2 = findViewById(R.id.img_book_four_2);
        bookCover3 = findViewById(R.id.img_book_four_3);
        bookCover4 = findViewById(R.id.img_book_four_4);

        imageLayout1 = findViewById(R.id.img_book_four_layout_1);
        imageLayout2 = findViewById(R.id.img_book_four_layout_2);
        imageLayout3 = findViewById(R.id.img_book_four_layout_3);
        imageLayout4 = findViewById(R.id.img_book_four_layout_4);

        bookTitle1 = findViewById(R.id.tv_book_four_1);
        bookTitle2 = findViewById(R.id.tv_book_four_2);
        bookTitle3 = findViewById(R.id.tv_book_four_3);
        bookTitle4 = findViewById(R.id.tv_book_four_4);

        titleLayout1 = findViewById(R.id.tv_book_four_layout_1);
        titleLayout4 = findViewById(R.id.tv_book_four_layout_4);

        scoreText1 = findViewById(R.id.tv_book_four_score_1);
        scoreText2 = findViewById(R.id.tv_book_four_score_2);
        scoreText3 = findViewById(R.id.tv_book_four_score_3);
        scoreText4 = findViewById(R.id.tv_book_four_score_4);

        scoreLayout1 = findViewById(R.id.score_layout_1);
        scoreLayout2 = findViewById(R.id.score_layout_2);
        scoreLayout3 = findViewById(R.id.score_layout_3);
        scoreLayout4 = findViewById(R.id.score_layout_4);
        scoreLabel1 = findViewById(R.id.tv_book_four_score_1_tv);
        scoreLabel2 = findViewById(R.id.tv_book_four_score_2_tv);
        scoreLabel3 = findViewById(R.id.tv_book_four_score_3_tv);
        scoreLabel4 = findViewById(R.id.tv_book_four_score_4_tv);

        scoreContainer = findViewById(R.id.score_layout);

        // One helper per slot, bound again each time that slot gets a book.
        touchHelper1 = new TouchScaleHelper();
        touchHelper2 = new TouchScaleHelper();
        touchHelper3 = new TouchScaleHelper();
        touchHelper4 = new TouchScaleHelper();

        coverWidth = KMScreenUtil.getDimensPx(context, R.dimen.dp_65);
        coverHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_87);


    }

    public BookFourView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BookFourView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * A non-empty score shows its layout and sets hasScore; otherwise the layout goes invisible
     * rather than gone, so it keeps its space, and hasScore is left as it was.
     */
    public <T extends BookEntity> void showScore(@NonNull T entity, @NonNull TextView scoreView, @NonNull View layout) {
        if (TextUtil.isNotEmpty(entity.getScore())) {
            hasScore = true;
            scoreView.setText(entity.getScore());
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.INVISIBLE);
        }
    }

    public <T extends BookEntity> void setBooks(final List<T> books, OnBookClickListener<T> callback) {
        // Cleared first so a score from a previous list cannot keep the score area visible.
        hasScore = false;
        // An empty list hides the whole view; books after the fourth are never bound.
        if (TextUtil.isNotEmpty(books)) {
            setVisibility(View.VISIBLE);

            bindBook(books.get(0), bookTitle1, scoreText1, scoreLayout1, titleLayout1, imageLayout1, bookCover1, touchHelper1, callback);
            // Slots past the end of the list are bound with null and hidden, e.g. a list of two
            // fills slots 1 and 2 and hides 3 and 4.
            if (books.size() > 1) {
                T book = books.get(1);
                bindBook(book, bookTitle2, scoreText2, scoreLayout2, bookTitle2, imageLayout2, bookCover2, touchHelper2, callback);
            } else {
                bindBook(null, bookTitle2, scoreText2, scoreLayout2, bookTitle2, imageLayout2, bookCover2, touchHelper2, callback);
            }
            if (books.size() > 2) {
                T book = books.get(2);
                bindBook(book, bookTitle3, scoreText3, scoreLayout3, bookTitle3, imageLayout3, bookCover3, touchHelper3, callback);
            } else {
                bindBook(null, bookTitle3, scoreText3, scoreLayout3, bookTitle3, imageLayout3, bookCover3, touchHelper3, callback);
            }
            if (books.size() > 3) {
                bindBook(books.get(3), bookTitle4, scoreText4, scoreLayout4, titleLayout4, imageLayout4, bookCover4, touchHelper4, callback);
            } else {
                bindBook(null, bookTitle4, scoreText4, scoreLayout4, titleLayout4, imageLayout4, bookCover4, touchHelper4, callback);
            }
            // Checked only after all four slots are bound, because any showScore call may have set
            // hasScore.
            if (scoreContainer != null) {
                if (hasScore) {
                    scoreContainer.setVisibility(View.VISIBLE);
                } else {
                    scoreContainer.setVisibility(View.GONE);
                }
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Binds one slot: a null book hides the image, title and score views as invisible, and a book
     * shows them, fills the title, score and cover, and wires touch feedback and taps.
     */
    public final <T extends BookEntity> void bindBook(final T book, TextView title, TextView score, View scoreLayout,
                                                 View titleLayout, View imageLayout, KMImageView cover,
                                                 TouchScaleHelper touchHelper, OnBookClickListener<T> callback) {
        if (book == null) {
            imageLayout.setVisibility(INVISIBLE);
            title.setVisibility(INVISIBLE);
            scoreLayout.setVisibility(INVISIBLE);
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);

            title.setText(book.getOriginalTitle());
            showScore(book, score, scoreLayout);
            // A book without an image link gets the placeholder cover instead of a load by URL.
            if (TextUtil.isNotEmpty(book.getImage_link())) {
                cover.setImageURI(book.getImage_link(), coverWidth, coverHeight);
            } else {
                cover.setImageResource(R.drawable.book_cover_placeholder);
            }

            // The helper is given the image, title and score views of the same slot that the click
            // listener is set on below.
            touchHelper.bind(imageLayout, titleLayout, scoreLayout);
            touchHelper.setAlphas(1f, 0.8f);
            // One listener serves the slot's image, title and score views; callback is checked
            // only on tap, so with a null callback taps do nothing.
            View.OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // Passes the book captured when this slot was bound.
                        callback.onBookClick(getContext(), book);
                    }
                }
            };

            imageLayout.setOnClickListener(clickListener);
            titleLayout.setOnClickListener(clickListener);
            scoreLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * Receives the context and the entity of the tapped slot.
     */
    public interface OnBookClickListener<T extends BookEntity> {
        void onBookClick(Context context, T book);
    }
}
