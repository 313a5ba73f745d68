/*
 * Shows one bookstore story card: a section header with a background image and a linked left
 * title, and one book with cover, title, intro and subtitle. init inflates the layout, looks up
 * the children and installs a touch listener. The touch listener swaps the card background to a
 * pressed drawable and back. bindData fills the views from a map entity and a book entity, and
 * routes card taps to a BookstoreClickListener. handlePress is shared by the touch listener,
 * bindData's reset and the click handler, so the card returns to its normal look however the
 * gesture ends.
 */
package com.torlebex.qmbook.store.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreMapEntity;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.BindPhoneManager;
import unnamed.BookstoreClickListener;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.R;

/**
 * 书店 列表 故事头图书籍View
 */
public class StoryHeadBooksView extends ConstraintLayout {

    public KMImageView bgImage;
    public KMImageView oneBookImage;
    public TextView titleText;
    public TextView introText;
    public TextView subTitleText;
    public TextView leftTitle;
    public TextView rightTitle;
    public View bookBgView;
    /**
     * Cover size in pixels from dp_65 and dp_87, passed to the image loader in bindData.
     */
    public int bookWidth;
    public int bookHeight;

    public View spaceView;
    public BookStoreScrollView tagScrollView;

    public StoryHeadBooksView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public StoryHeadBooksView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StoryHeadBooksView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Gives callers the tag scroll view found in init, for example to attach touch or scroll
     * handling.
     */
    public BookStoreScrollView getScrollView() {
        return tagScrollView;
    }

    public final void handlePress(boolean isPress) {
        // Returns early if the card view was not found.
        if (null == bookBgView) {
            return;
        }
        if (isPress) {
            bookBgView.setBackgroundResource(R.drawable.shape_round_bg_line_9dp);
        } else {
            bookBgView.setBackgroundResource(R.drawable.bookstore_story_card_bg);
        }
    }

    public void bindData(final BookStoreMapEntity mapEntity, final BookStoreBookEntity bookEntity, BookstoreClickListener bookstoreClickListener) {
        // With either entity null it returns before touching any view, so the previous content
        // remains.
        if (mapEntity == null || bookEntity == null) {
            return;
        }
        // Resets the card to its normal background, so a pressed look left from an earlier gesture
        // does not carry into the new data.
        bookBgView.setBackgroundResource(R.drawable.bookstore_story_card_bg);
        // Without a header only the right title is hidden; the left title, background image and
        // spacer keep whatever they showed before.
        if (mapEntity.getSectionHeader() != null) {
            leftTitle.setText(mapEntity.getSectionHeader().getSection_title());
            leftTitle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header and its jump URL are read again at tap time from the captured
                    // entity, not copied at bind time.
                    BindPhoneManager.getInstance().handUri(v.getContext(), mapEntity.getSectionHeader().getJump_url());
                }
            });
            bgImage.setImageURI(mapEntity.getSectionHeader().getBg_url());
            bgImage.setFailureImage(R.drawable.bg_bookmal_winnow);
            // The spacer above the card is visible only when the entity asks for a rounded top.
            spaceView.setVisibility(mapEntity.isShowTopRound() ? View.VISIBLE : View.GONE);
            rightTitle.setVisibility(View.VISIBLE);
        } else {
            rightTitle.setVisibility(View.GONE);
        }

        // Loads the cover at the fixed book size computed in init.
        oneBookImage.setImageURI(bookEntity.getImage_link(), bookWidth, bookHeight);
        titleText.setText(bookEntity.getTitle());
        introText.setText(TextUtil.bookDetailIntroTrimString(bookEntity.getIntro()));
        subTitleText.setText(bookEntity.getSub_title());
        bookBgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounces per view, so a fast second tap on this card is ignored.
                if (FastClickUtil.isFastDoubleClick(v)) {
                    return;
                }
                // Restores the normal background before notifying, in case the touch listener left
                // the pressed look.
                handlePress(false);
                if (null != bookstoreClickListener) {
                    bookstoreClickListener.onBookClick(bookEntity);
                }
            }
        });
    }

    public final void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.story_head_books_view_layout, this);
        spaceView = findViewById(R.id.space_1);
        tagScrollView = findViewById(R.id.story_tag_view);
        bgImage = findViewById(R.id.bg_img);
        leftTitle = findViewById(R.id.tv_book_left_title);
        rightTitle = findViewById(R.id.tv_book_right_title);
        bookBgView = findViewById(R.id.book_bg_view);
        oneBookImage = findViewById(R.id.img_book_one_book);
        titleText = findViewById(R.id.title_tv);
        introText = findViewById(R.id.intro_tv);
        subTitleText = findViewById(R.id.sub_title_tv);
        bookWidth = KMScreenUtil.getDimensPx(context, R.dimen.dp_65);
        bookHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_87);
        // Returning false leaves the event unconsumed, so the click listener set in bindData still
        // fires after the press highlight.
        bookBgView.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        handlePress(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        handlePress(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

}
