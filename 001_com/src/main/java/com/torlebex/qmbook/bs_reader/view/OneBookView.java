/*
 * Shows one recommended book as a row with cover, title, description, optional tag, score and an
 * add-to-shelf button, inflated from a layout in init, which every constructor calls. bind stores
 * the entity, fills the views, sets a row click that opens the book detail page and logs a
 * "_click" event, and attaches the caller's add-shelf listener. markInShelf later flips the button
 * when a matching book id arrives, and reportShow logs a "_show" event at most once per entity by
 * setting the entity's showed flag. applyTextColor recolors the text and the button background for
 * the reader theme, and the public entry points check that the child views were found before
 * touching them.
 */
package com.torlebex.qmbook.bs_reader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CommentNavigator;

public class OneBookView extends ConstraintLayout {
    public TextView titleView;
    public TextView scoreView;
    public TextView secondScoreView;
    public TextView descView;
    public TextView tagView;
    public TextView addShelfButton;
    public KMImageView coverView;
    public View addShelfBackground;
    /**
     * Cover size in pixels, resolved once from dimension resources in init and passed with the
     * image link to setImageURI in bind.
     */
    public int coverWidth;
    public int coverHeight;
    /**
     * Entity from the last bind call; read by reportShow, markInShelf and the row click listener,
     * and set back to null when bind receives null.
     */
    public BookStoreBookEntity bookEntity;

    public OneBookView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * The showed flag lives on the entity, so the event is logged once per entity object even if
     * it is bound again. The "[action]" placeholder in the stat code is replaced, so a code
     * "x[action]" is sent as "x_show".
     */
    public void reportShow() {
        if (bookEntity == null || bookEntity.isShowed()) {
            return;
        }
        bookEntity.setShowed(true);
        ClickEventTracker.sendClickEventWithStringParams(bookEntity.getStat_code().replace("[action]", "_show"), bookEntity.getStat_params());
    }

    public OneBookView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OneBookView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates straight into this layout, so findViewById finds the children on this view. The
     * 10dp value is used for both top and bottom padding, while left and right stay 0.
     */
    public final void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.reader_recommend_one_book_view, this);
        titleView = findViewById(R.id.tv_book_one_book_title);
        scoreView = findViewById(R.id.tv_book_one_score);
        secondScoreView = findViewById(R.id.tv_book_one_score_2);
        descView = findViewById(R.id.tv_book_one_desc);
        tagView = findViewById(R.id.tag_view);
        coverView = findViewById(R.id.img_book_one_book);
        addShelfBackground = findViewById(R.id.add_shelf_bg);
        addShelfButton = findViewById(R.id.add_shelf_btn);
        coverWidth = KMScreenUtil.getDimensPx(context, R.dimen.dp_68);
        coverHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_91);
        int index = KMScreenUtil.getDimensPx(context, R.dimen.dp_10);
        setPadding(0, index, 0, index);
    }

    /**
     * Gives title, description, tag and button text the same color and fills the button's
     * background shape with it; the two score views keep their own colors. If a child view is
     * missing, it throws when AppContextHolder.isDebug is set and otherwise does nothing.
     */
    public void applyTextColor(@ColorInt int color) {
        if (isViewsMissing()) {
            if (AppContextHolder.isDebug) {
                throw new IllegalStateException("检测一下每个元素是否都初始化了");
            }
            return;
        }
        titleView.setTextColor(color);
        descView.setTextColor(color);
        tagView.setTextColor(color);
        addShelfButton.setTextColor(color);
        Drawable background = addShelfBackground.getBackground();
        if (background instanceof GradientDrawable) {
            // mutate() gives this view its own drawable state, so setColor does not recolor other
            // views that share the same background resource.
            GradientDrawable drawable = (GradientDrawable) background.mutate();
            drawable.setColor(color);
            addShelfBackground.setBackground(drawable);
        }
    }

    /**
     * Only the row whose entity id equals the given id changes, and empty ids are ignored. The
     * flag is also set on the entity, so a later bind of the same entity shows the in-shelf state
     * and the add-shelf listener in ReaderRecommendBookView ignores further taps.
     */
    public void markInShelf(String bookId) {
        if (bookEntity != null && TextUtil.isNotEmpty(bookId) && bookId.equals(bookEntity.getId())) {
            bookEntity.setInShelf(true);
            updateAddShelfButton(true);
        }
    }

    /**
     * In the shelf the label is dimmed to text alpha 0.4 with background alpha 0.05; not in the
     * shelf it uses 0.7 and 0.1.
     */
    public final void updateAddShelfButton(boolean inShelf) {
        if (addShelfButton != null && addShelfBackground != null) {
            if (inShelf) {
                addShelfButton.setText("在书架");
                addShelfButton.setAlpha(0.4f);
                addShelfBackground.setAlpha(0.05f);
            } else {
                addShelfButton.setText("加书架");
                addShelfButton.setAlpha(0.7f);
                addShelfBackground.setAlpha(0.1f);
            }
        }
    }

    /**
     * Binds only when every child view and the cover exist; otherwise it throws under isDebug and
     * returns silently. A null entity clears both click listeners and resets the button to the
     * not-in-shelf state, but leaves the old text and cover showing.
     */
    public void bind(final BookStoreBookEntity entity, View.OnClickListener clickAddShelf) {
        if (!isViewsMissing() && coverView != null) {
            bookEntity = entity;
            if (entity != null) {
                titleView.setText(entity.getTitle());
                descView.setText(entity.getDescription());
                if (TextUtil.isNotEmpty(entity.getSub_title())) {
                    tagView.setText(entity.getSub_title());
                    tagView.setVisibility(VISIBLE);
                } else {
                    tagView.setVisibility(GONE);
                }
                if (TextUtil.isNotEmpty(entity.getImage_link())) {
                    coverView.setImageURI(entity.getImage_link(), coverWidth, coverHeight);
                } else {
                    coverView.setImageResource(R.drawable.book_cover_placeholder);
                }

                // With no score both score views become INVISIBLE rather than GONE, so they keep
                // their space in the layout.
                if (TextUtil.isNotEmpty(entity.getScore())) {
                    scoreView.setText(entity.getScore());
                    scoreView.setVisibility(VISIBLE);
                    secondScoreView.setVisibility(VISIBLE);
                } else {
                    scoreView.setVisibility(INVISIBLE);
                    secondScoreView.setVisibility(INVISIBLE);
                }

                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that FastClickUtil reports as a rapid double click are dropped, so
                        // one tap opens the detail page and logs once.
                        if (FastClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        CommentNavigator.openBookDetail(v.getContext(), entity.getId(), "reader");
                        ClickEventTracker.sendClickEventWithStringParams(bookEntity.getStat_code().replace("[action]", "_click"), bookEntity.getStat_params());
                    }
                });
                addShelfButton.setOnClickListener(clickAddShelf);
                addShelfBackground.setAlpha(entity.isInShelf() ? 0.05f : 0.1f);
                updateAddShelfButton(entity.isInShelf());
            } else {
                setOnClickListener(null);
                addShelfButton.setOnClickListener(null);
                updateAddShelfButton(false);
            }
            return;
        }
        if (AppContextHolder.isDebug) {
            throw new IllegalStateException("检测一下每个元素是否都初始化了");
        }
    }

    /**
     * True if any text view or the button background is null; the cover is not checked here, which
     * is why bind tests it separately.
     */
    public final boolean isViewsMissing() {
        return titleView == null
                || scoreView == null
                || secondScoreView == null
                || descView == null
                || tagView == null
                || addShelfButton == null
                || addShelfBackground == null;
    }
}
