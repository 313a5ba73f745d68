/*
 * Renders a featured-book card: a section header with two clickable titles and a background image,
 * above one book with cover, title, intro and subtitle. bindEntity fills both parts from a
 * BookStoreMapEntity, picks a colour theme from the page type and the book's dominant hue, and
 * hands the book to one reusable BookClickListener. Touch handling dims the book background while
 * it is pressed and restores it on release, cancel or click, so the touch listener and the click
 * listener both go through handlePress.
 */
package com.torlebex.qmbook.store.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreMapEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreSectionHeaderEntity;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;
import unnamed.BindPhoneManager;
import unnamed.BookClickListener;
import unnamed.BookstoreClickListener;
import unnamed.TicketTagManager;

/**
 * 精品推荐
 */
public class PreciousBooksView extends ConstraintLayout {

    public KMImageView bookImage;

    public TextView titleText;

    public TextView introText;

    public TextView subTitleText;

    /**
     * Cover size in pixels, 65dp by 87dp, passed to the image loader with each book URL.
     */
    public int bookWidth;

    public int bookHeight;

    /**
     * 书籍背景
     */
    public View bookBgView;

    public View topSpace;

    /**
     * 图片背景
     */
    public KMImageView backgroundImage;

    /**
     * 左标题
     */
    public TextView leftTitleText;

    /**
     * 右标题
     */
    public TextView rightTitleText;

    /**
     * Created once in init and reconfigured by each bindEntity that has a book, so each such bind
     * replaces the book, entity and outer listener it forwards to.
     */
    public BookClickListener clickListener;

    public float minAlpha = 0.05f;

    /**
     * Alpha given to bookBgView while a finger is down. handlePress dims only when this value is
     * below 1.
     */
    public float pressedAlpha = 0.21f;

    public PreciousBooksView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public final void handlePress(boolean isPress) {
        if (bookBgView != null && pressedAlpha < 1) {
            if (isPress) {
                bookBgView.setAlpha(pressedAlpha);

            } else {
                bookBgView.setAlpha(1f);
            }

        }
    }

    public final void tintBackground(@NonNull View view, @ColorInt int color) {
        Drawable background = view.getBackground();
        // Only a GradientDrawable background can take a solid colour here. Any other background,
        // or none, is left unchanged.
        if (!(background instanceof GradientDrawable)) {
            return;
        }
        // mutate keeps the colour change on this view, so other users of the same drawable
        // resource are not affected.
        GradientDrawable gradientDrawable = (GradientDrawable) background.mutate();
        gradientDrawable.setColor(color);
        view.setBackground(gradientDrawable);
    }

    public final void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.precious_books_view_layout, this);
        topSpace = findViewById(R.id.space_1);
        backgroundImage = findViewById(R.id.bg_img);
        leftTitleText = findViewById(R.id.tv_book_left_title);
        rightTitleText = findViewById(R.id.tv_book_right_title);
        bookBgView = findViewById(R.id.book_bg_view);
        bookImage = findViewById(R.id.img_book_one_book);
        titleText = findViewById(R.id.title_tv);
        introText = findViewById(R.id.intro_tv);
        subTitleText = findViewById(R.id.sub_title_tv);
        bookWidth = KMScreenUtil.getDimensPx(context, R.dimen.dp_65);
        bookHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_87);


        clickListener = new BookClickListener() {

            @Override
            public void onClick(View v) {
                // Restores full alpha before delegating, so the card is not left dimmed after a
                // click.
                handlePress(false);
                super.onClick(v);
            }
        };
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
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs and the listener set in bindEntity fires.
                return false;
            }
        });

    }

    public final void applyTheme(boolean isMale, String color) {
        try {

            // When TicketTagManager.isValidColor rejects the hue, a fixed light colour is used
            // instead, one for each value of isMale.
            if (!TicketTagManager.isValidColor(color)) {
                if (isMale) {
                    color = "#ECF7FC";
                } else {
                    color = "#FFEFF9";
                }
            }

            // Color.parseColor throws IllegalArgumentException on a string it cannot parse. The
            // catch below swallows it, so the tint and the text colours are both skipped.
            int bgColor = Color.parseColor(color);
            tintBackground(bookBgView, bgColor);

            if (isMale) {
                titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.panda_text_002230));
                introText.setTextColor(ContextCompat.getColor(getContext(), R.color.panda_text_506F7D));
                subTitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.panda_text_6C909F));
            } else {
                titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.panda_text_30001E));
                introText.setTextColor(ContextCompat.getColor(getContext(), R.color.panda_text_846076));
                subTitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.panda_text_98778B));
            }

        } catch (Throwable ignored) {
        }
    }

    public void bindEntity(final BookStoreMapEntity entity, BookstoreClickListener bookstoreClickListener) {
        if (entity == null) {
            return;
        }
        final BookStoreSectionHeaderEntity sectionHeader = entity.getSectionHeader();
        if (sectionHeader != null) {
            // Both titles open the section's jump URL through BindPhoneManager.handUri.
            leftTitleText.setText(sectionHeader.getSection_title());
            rightTitleText.setVisibility(VISIBLE);
            rightTitleText.setText(sectionHeader.getSection_right_title());
            rightTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BindPhoneManager.getInstance().handUri(v.getContext(), sectionHeader.getJump_url());
                }
            });
            leftTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BindPhoneManager.getInstance().handUri(v.getContext(), sectionHeader.getJump_url());
                }
            });
            backgroundImage.setImageURI(sectionHeader.getBg_url());
            backgroundImage.setFailureImage(R.drawable.bg_bookmal_default_new);
            // topSpace is shown only when the entity asks for a rounded top.
            topSpace.setVisibility(entity.isShowTopRound() ? VISIBLE : GONE);
        } else {
            // Without a section header, only the right title is hidden. The left title text,
            // background image and topSpace keep their earlier state.
            rightTitleText.setVisibility(GONE);
        }
        BookStoreBookEntity book = entity.getBook();
        // Without a book, the book views and the click listener keep the data from the previous
        // bind.
        if (book != null) {
            bookImage.setImageURI(book.getImage_link(), bookWidth, bookHeight);
            titleText.setText(book.getTitle());
            introText.setText(TextUtil.bookDetailIntroTrimString(book.getIntro()));
            subTitleText.setText(book.getSub_title());
            // Page type "1" selects the isMale theme. Any other value, including null, selects the
            // other theme.
            applyTheme("1".equals(entity.getPageType()), book.getDominant_hue());
            clickListener.setBook(book, entity.getPageType());
            clickListener.setMapEntity(entity);
            clickListener.setBookstoreClickListener(bookstoreClickListener);
            bookBgView.setOnClickListener(clickListener);
        }
    }

    public PreciousBooksView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PreciousBooksView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
