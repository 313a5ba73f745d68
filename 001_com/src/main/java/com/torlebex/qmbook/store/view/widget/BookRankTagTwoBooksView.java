/*
 * A ConstraintLayout that shows two books side by side in a bookstore rank row. Each side has a
 * cover, title, subtitle, rank-number badge and tag. init inflates the layout, caches the child
 * views and creates two reusable BookClickListener instances. bindBooks or bindBookList then fills
 * both halves from a BookStoreMapEntity and hides the right half when there is no second book.
 * Story entries send clicks straight to bookstoreClickListener.onStoryClick, guarded by a
 * fast-double-click check; other entries go through the cached listeners. Call
 * setBookstoreClickListener before binding, because the bind methods copy the current listener
 * into those BookClickListener objects.
 */
package com.torlebex.qmbook.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreMapEntity;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.textview.KMEllipsizeEndTextView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.List;

import unnamed.R;
import unnamed.BookClickListener;
import unnamed.BookstoreClickListener;
import com.dalsavel.mobad.util.FastClickUtil;

public class BookRankTagTwoBooksView extends ConstraintLayout {
    public View leftClickArea;
    public View rightClickArea;
    public KMImageView leftCover;
    public KMImageView rightCover;
    public TextView leftRankNum;
    public TextView rightRankNum;
    public TextView leftTitle;
    public TextView rightTitle;
    public KMEllipsizeEndTextView leftSubtitle;
    public KMEllipsizeEndTextView rightSubtitle;
    public TextView rankTagView;
    public TextView rightRankTagView;
    /**
     * May be null; the story click handlers check it and read this field when the click happens,
     * not when the row is bound.
     */
    public BookstoreClickListener bookstoreClickListener;
    /**
     * Created once in init and pointed at a new book on every bind, so rebinding the view reuses
     * these objects instead of allocating new ones.
     */
    public BookClickListener leftClickListener;
    public BookClickListener rightClickListener;
    /**
     * Cover size in pixels, taken from the dp_42 and dp_64 dimensions and passed with each image
     * URI request.
     */
    public int coverWidth;
    public int coverHeight;
    /**
     * Kept so the bind methods can resolve dimension resources to pixels.
     */
    public Context context;

    public BookRankTagTwoBooksView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BookRankTagTwoBooksView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookRankTagTwoBooksView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // Inflating with this as root attaches the layout as children of this view and returns
        // this view, so the lookups below search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.book_store_two_book_view_rank_tag, this);
        this.context = context;
        this.leftClickArea = view.findViewById(R.id.bg_left_book_click);
        this.rightClickArea = view.findViewById(R.id.bg_right_book_click);
        leftCover = view.findViewById(R.id.img_book_two_left);
        rightCover = view.findViewById(R.id.img_book_two_right);
        leftRankNum = view.findViewById(R.id.tv_rank_num_left);
        rightRankNum = view.findViewById(R.id.tv_rank_num_right);
        leftTitle = view.findViewById(R.id.tv_book_two_left_title);
        rightTitle = view.findViewById(R.id.tv_book_two_right_title);
        leftSubtitle = view.findViewById(R.id.tv_book_two_left_subtitle);
        rightSubtitle = view.findViewById(R.id.tv_book_two_right_subtitle);
        rankTagView = view.findViewById(R.id.tv_rank_tag);
        rightRankTagView = view.findViewById(R.id.tv_rank_tag_right);
        leftSubtitle.setEllipsizeEndString("");
        rightSubtitle.setEllipsizeEndString("");

        // The same two instances stay attached to the click areas for non-story books; the bind
        // methods only replace their contents.
        leftClickListener = new BookClickListener();
        rightClickListener = new BookClickListener();

        coverWidth = KMScreenUtil.getDimensPx(context, R.dimen.dp_42);
        coverHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_64);
    }

    public void setBookstoreClickListener(BookstoreClickListener bookstoreClickListener) {
        this.bookstoreClickListener = bookstoreClickListener;
    }

    /**
     * Binds books index1 (left) and index2 (right) of the entity's own book list. The right half
     * is shown whenever that list has more than one book, so index2 must then be a valid index;
     * for example, size 2 with index1 0 and index2 1 shows both books. With size 1, index2 is
     * never read. This method always hides both rank tags.
     */
    public void bindBooks(BookStoreMapEntity bookStoreMapEntity, int index1, int index2) {
        BookStoreBookEntity book = bookStoreMapEntity.getBooks().get(index1);
        leftTitle.setText(TextUtil.replaceNullString(book.getTitle(), ""));
        // The rank badge appears only when the order text is non-empty. A positive orderResId
        // picks a per-book background; 0 or less falls back to the default rank_num4 background.
        if (TextUtil.isNotEmpty(book.getOrder())) {
            leftRankNum.setText(book.getOrder());
            leftRankNum.setVisibility(View.VISIBLE);
            if (book.getOrderResId() > 0) {
                leftRankNum.setBackgroundResource(book.getOrderResId());
            } else {
                leftRankNum.setBackgroundResource(R.drawable.bookstore_rank_num4_bg);
            }
        } else {
            leftRankNum.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the subtitle's space in the layout, so rows with and
        // without a subtitle keep the same height.
        if (TextUtil.isNotEmpty(book.getSub_title())) {
            leftSubtitle.setText(book.getSub_title());
            leftSubtitle.setVisibility(View.VISIBLE);
        } else {
            leftSubtitle.setText("");
            leftSubtitle.setVisibility(View.INVISIBLE);
        }
        // Story books get a fresh anonymous handler on each bind. Other books reuse
        // leftClickListener, which is given the book, page type, map entity and the current
        // bookstoreClickListener on every bind, because the view may be rebound to a different
        // entry.
        if (book.isStory()) {
            leftClickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastClickUtil.isFastDoubleClick(v)) {
                        if (bookstoreClickListener != null) {
                            bookstoreClickListener.onStoryClick(book);
                        }
                    }
                }
            });
        } else {
            leftClickListener.setBook(book, bookStoreMapEntity.getPageType());
            leftClickListener.setMapEntity(bookStoreMapEntity);
            leftClickListener.setBookstoreClickListener(this.bookstoreClickListener);
            leftClickArea.setOnClickListener(leftClickListener);
        }

        // The cover's bottom margin is 0 for the last item in a module and dp_6 otherwise. The
        // params object is changed in place.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) leftCover.getLayoutParams();
        if (bookStoreMapEntity.isLastItemInModule()) {
            params.bottomMargin = 0;
        } else {
            params.bottomMargin = KMScreenUtil.getDimensPx(context, R.dimen.dp_6);
        }

        // Without an image link, the placeholder depends on the entry type: the story placeholder
        // for stories, the logo placeholder for everything else.
        if (TextUtil.isNotEmpty(book.getImage_link())) {
            leftCover.setImageURI(book.getImage_link(), coverWidth, coverHeight);
        } else {
            leftCover.setImageResource(book.isStory() ? R.drawable.story_cover_placeholder : R.drawable.img_placeholder_logo);
        }
        rankTagView.setVisibility(View.GONE);
        // The title size is a pixel value from getTitleSize, so the unit must be COMPLEX_UNIT_PX
        // to avoid scaling it a second time.
        leftTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTitleSize(context, book.isAudioBook()));

        //右边的。
        if (bookStoreMapEntity.getBooks().size() > 1) {
            // Views hidden by an earlier bind that had no right book are made visible again here.
            rightSubtitle.setVisibility(View.VISIBLE);
            rightTitle.setVisibility(View.VISIBLE);
            rightCover.setVisibility(View.VISIBLE);

            final BookStoreBookEntity rightBook = bookStoreMapEntity.getBooks().get(index2);
            ViewGroup.MarginLayoutParams rightParams = (ViewGroup.MarginLayoutParams) rightCover.getLayoutParams();
            if (bookStoreMapEntity.isLastItemInModule()) {
                rightParams.bottomMargin = 0;
            } else {
                rightParams.bottomMargin = KMScreenUtil.getDimensPx(context, R.dimen.dp_6);
            }
            if (TextUtil.isNotEmpty(rightBook.getImage_link())) {
                rightCover.setImageURI(rightBook.getImage_link(), coverWidth, coverHeight);
            } else {
                rightCover.setImageResource(rightBook.isStory() ? R.drawable.story_cover_placeholder : R.drawable.img_placeholder_logo);
            }
            if (rightBook.isStory()) {
                rightClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!FastClickUtil.isFastDoubleClick(v)) {
                            if (bookstoreClickListener != null) {
                                bookstoreClickListener.onStoryClick(rightBook);
                            }
                        }
                    }
                });
            } else {
                rightClickListener.setBook(rightBook, bookStoreMapEntity.getPageType());
                rightClickListener.setMapEntity(bookStoreMapEntity);
                rightClickListener.setBookstoreClickListener(this.bookstoreClickListener);
                rightClickArea.setOnClickListener(rightClickListener);
            }

            rightTitle.setText(TextUtil.replaceNullString(rightBook.getTitle()));
            rightTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTitleSize(context, rightBook.isAudioBook()));

            if (TextUtil.isNotEmpty(rightBook.getOrder())) {
                rightRankNum.setText(rightBook.getOrder());
                rightRankNum.setVisibility(View.VISIBLE);
                if (rightBook.getOrderResId() > 0) {
                    rightRankNum.setBackgroundResource(rightBook.getOrderResId());
                } else {
                    rightRankNum.setBackgroundResource(R.drawable.bookstore_rank_num4_bg);
                }
            } else {
                rightRankNum.setVisibility(View.GONE);
            }

            if (TextUtil.isNotEmpty(rightBook.getSub_title())) {
                rightSubtitle.setText(rightBook.getSub_title());
                rightSubtitle.setVisibility(View.VISIBLE);
            } else {
                rightSubtitle.setText("");
                rightSubtitle.setVisibility(View.INVISIBLE);
            }

            rightRankTagView.setVisibility(View.GONE);
        } else {
            // No second book: the right views become INVISIBLE so they keep their space. The click
            // listener is removed, so tapping the empty half does nothing.
            rightSubtitle.setVisibility(View.INVISIBLE);
            rightTitle.setVisibility(View.INVISIBLE);
            rightCover.setVisibility(View.INVISIBLE);
            rightClickArea.setOnClickListener(null);
            rightRankNum.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the sp_14 dimension in pixels; isAudioBook does not change the result.
     */
    public final int getTitleSize(Context context, boolean isAudioBook) {
        return KMScreenUtil.getDimensPx(context, R.dimen.sp_14);
    }

    /**
     * Like bindBooks, but the two books come from bookList. The entity still supplies the page
     * type, the last-item flag and the map entity passed to the click listeners. The right half is
     * shown only when index2 is greater than 0: for example, index1 4 and index2 5 show both
     * books, while index2 0 leaves the right half empty. The rank-number badges are not updated
     * here.
     */
    public void bindBookList(BookStoreMapEntity bookStoreMapEntity, List<BookStoreBookEntity> bookList, int index1, int index2) {
        final BookStoreBookEntity book = bookList.get(index1);
        leftTitle.setText(TextUtil.replaceNullString(book.getTitle(), ""));
        if (TextUtil.isNotEmpty(book.getSub_title())) {
            leftSubtitle.setText(book.getSub_title());
            leftSubtitle.setVisibility(View.VISIBLE);
        } else {
            leftSubtitle.setText("");
            leftSubtitle.setVisibility(View.INVISIBLE);
        }
        // Same click routing as in bindBooks: a new handler for stories, the reused
        // leftClickListener, refreshed with this entry's data, for others.
        if (book.isStory()) {
            leftClickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastClickUtil.isFastDoubleClick(v)) {
                        if (bookstoreClickListener != null) {
                            bookstoreClickListener.onStoryClick(book);
                        }
                    }
                }
            });

        } else {
            leftClickListener.setBook(book, bookStoreMapEntity.getPageType());
            leftClickListener.setMapEntity(bookStoreMapEntity);
            leftClickListener.setBookstoreClickListener(this.bookstoreClickListener);
            leftClickArea.setOnClickListener(leftClickListener);
        }

        // Same margin rule as in bindBooks: 0 for the last item in a module, dp_6 otherwise.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) leftCover.getLayoutParams();
        if (bookStoreMapEntity.isLastItemInModule()) {
            params.bottomMargin = 0;
        } else {
            params.bottomMargin = KMScreenUtil.getDimensPx(context, R.dimen.dp_6);
        }

        if (TextUtil.isNotEmpty(book.getImage_link())) {
            leftCover.setImageURI(book.getImage_link(), coverWidth, coverHeight);
        } else {
            leftCover.setImageResource(book.isStory() ? R.drawable.story_cover_placeholder : R.drawable.img_placeholder_logo);
        }
        // Unlike bindBooks, the tag here is shown for story entries and hidden for all others.
        rankTagView.setVisibility(book.isStory() ? View.VISIBLE : View.GONE);
        leftTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTitleSize(context, book.isAudioBook()));

        //右边的。
        if (index2 > 0) {
            rightSubtitle.setVisibility(View.VISIBLE);
            rightTitle.setVisibility(View.VISIBLE);
            rightCover.setVisibility(View.VISIBLE);

            // Must be a valid index into bookList whenever it is greater than 0.
            final BookStoreBookEntity rightBook = bookList.get(index2);
            ViewGroup.MarginLayoutParams rightParams = (ViewGroup.MarginLayoutParams) rightCover.getLayoutParams();
            if (bookStoreMapEntity.isLastItemInModule()) {
                rightParams.bottomMargin = 0;
            } else {
                rightParams.bottomMargin = KMScreenUtil.getDimensPx(context, R.dimen.dp_6);
            }
            if (TextUtil.isNotEmpty(rightBook.getImage_link())) {
                rightCover.setImageURI(rightBook.getImage_link(), coverWidth, coverHeight);
            } else {
                rightCover.setImageResource(rightBook.isStory() ? R.drawable.story_cover_placeholder : R.drawable.img_placeholder_logo);
            }
            if (rightBook.isStory()) {
                rightClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!FastClickUtil.isFastDoubleClick(v)) {
                            if (bookstoreClickListener != null) {
                                bookstoreClickListener.onStoryClick(rightBook);
                            }
                        }
                    }
                });
            } else {
                rightClickListener.setBook(rightBook, bookStoreMapEntity.getPageType());
                rightClickListener.setMapEntity(bookStoreMapEntity);
                rightClickListener.setBookstoreClickListener(this.bookstoreClickListener);
                rightClickArea.setOnClickListener(rightClickListener);
            }
            rightTitle.setText(TextUtil.replaceNullString(rightBook.getTitle()));
            rightTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTitleSize(context, rightBook.isAudioBook()));

            if (TextUtil.isNotEmpty(rightBook.getSub_title())) {
                rightSubtitle.setText(rightBook.getSub_title());
                rightSubtitle.setVisibility(View.VISIBLE);
            } else {
                rightSubtitle.setText("");
                rightSubtitle.setVisibility(View.INVISIBLE);
            }

            // The right tag follows the same rule as the left: visible only for stories.
            rightRankTagView.setVisibility(rightBook.isStory() ? View.VISIBLE : View.GONE);
        } else {
            // Hides the right half, keeping its space, removes its click handling and hides its
            // tag.
            rightSubtitle.setVisibility(View.INVISIBLE);
            rightTitle.setVisibility(View.INVISIBLE);
            rightCover.setVisibility(View.INVISIBLE);
            rightClickArea.setOnClickListener(null);
            rightRankTagView.setVisibility(View.GONE);
        }
    }
}
