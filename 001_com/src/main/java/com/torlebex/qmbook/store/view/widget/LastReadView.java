/*
 * Shows a floating continue-reading card for the last book or audio book, and hides it eight
 * seconds after it becomes visible. bind fills the cover, title and chapter texts from a
 * ReadRecordEntity and then makes the card visible. The overridden setVisibility restarts the hide
 * timer on each VISIBLE and makes the voice ball INVISIBLE through BindPhoneManager. hide cancels
 * the timer and decides whether the voice ball comes back. Both a tap on the card and a tap on its
 * close button go through hide before they navigate or send a tracking event.
 */
package com.torlebex.qmbook.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmbook.ticket.model.entity.ReadRecordEntity;
import com.torlebex.qmres.imageview.KMBookShadowImageView;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import unnamed.R;
import unnamed.BindPhoneManager;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ClickEventTracker;
import unnamed.CommentNavigator;
import unnamed.DelayedTask;
import unnamed.RxTimer;

public class LastReadView extends ConstraintLayout {

    /**
     * Pixel sizes read once in init: the cover width, the 54dp height for normal covers and the
     * 48dp height for blurred audio covers.
     */
    public int coverWidth;

    public int blurCoverHeight;

    public int coverHeight;

    public KMBookShadowImageView bookImage;

    public TextView bookNameText;

    public TextView chapterText;

    public TextView readText;

    /**
     * Set only when the inflating context is a BaseProjectActivity. While it is null, voice ball
     * visibility calls are skipped.
     */
    public BaseProjectActivity activity;
    /**
     * Handle of the pending auto-hide timer. cancelHideTimer disposes it but keeps the reference,
     * and startHideTimer replaces it.
     */
    public Disposable hideTimer;
    public String bookId;

    public LastReadView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Builds the tracking parameters. If bookId is unset or empty, the map is sent empty instead
     * of with a blank bookid.
     */
    private HashMap<String, String> getBookIdParams() {
        HashMap<String, String> hashMap = new HashMap<>(1);
        if (TextUtil.isNotEmpty(bookId)) {
            hashMap.put("bookid", bookId);
        }
        return hashMap;
    }

    public boolean isHidden() {
        // INVISIBLE and GONE both count as hidden.
        return getVisibility() != View.VISIBLE;
    }

    public final void cancelHideTimer() {
        if (hideTimer == null) {
            return;
        }
        hideTimer.dispose();
    }

    public final void init(Context context) {
        if (context == null) {
            return;
        }

        if (context instanceof BaseProjectActivity) {
            this.activity = (BaseProjectActivity) context;
        }

        LayoutInflater.from(context).inflate(R.layout.last_read_view_layout, this);
       
        bookImage = findViewById(R.id.book_img);
        View closeView = findViewById(R.id.iv_close);
        bookNameText = findViewById(R.id.book_name);
        chapterText = findViewById(R.id.chapter_tv);
        readText = findViewById(R.id.read_tv);

        closeView.setOnClickListener(v -> {
            // Passing false sets the voice ball to GONE, and clearVoiceBall is then called on it.
            hide(false);
            BindPhoneManager.getInstance().clearVoiceBall();
            ClickEventTracker.sendClickEventWithParams("bs_readtip_close_click", getBookIdParams());
        });

        coverWidth = KMScreenUtil.getDimensPx(context, R.dimen.dp_36);
        coverHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_54);
        blurCoverHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_48);
    }

    public void hide(boolean showVoiceBall) {
        cancelHideTimer();
        setVisibility(View.GONE);

        if (activity != null) {
            // The voice ball becomes VISIBLE after the timeout or a card tap, and GONE after the
            // close button.
            BindPhoneManager.getInstance().setVoiceBallVisibility(activity, showVoiceBall ?
                    View.VISIBLE : View.GONE);
        }
    }

    public void bind(ReadRecordEntity record) {
        // Nothing is bound in enter mode 2, for a null record, or for a removed book that is not
        // in the shelf. In those cases the card keeps whatever it showed before.
        if (BindPhoneManager.getInstance().getEnterMode() == 2) {
            return;
        }

        if (record == null) {
            return;
        }

        if (record.isRemoved() && !record.isInShelf()) {
            return;
        }

        final boolean isAudio = record.isAudioBook();
        final boolean isStory = record.isStory();
        bookId = record.getBookId();

        if (bookImage != null) {
            ViewGroup.LayoutParams layoutParams = bookImage.getLayoutParams();
            int height;
            // Audio books get a blurred cover at the 48dp height. Story records with no image URL
            // get the placeholder, and all others load the URL at 54dp. The chosen height goes
            // into the image's layout params, and requestLayout applies it.
            if (isAudio) {
                height = blurCoverHeight;
                String coverSrc = TextUtil.replaceNullString(record.getImageUrl());
                bookImage.setBlurImageURI(coverSrc, coverWidth, blurCoverHeight, 25);
            } else {
                height = coverHeight;
                if (isStory && TextUtil.isEmpty(record.getImageUrl())) {
                    bookImage.setImageResource(R.drawable.story_cover_placeholder);
                } else {
                    bookImage.setImageURI(TextUtil.replaceNullString(record.getImageUrl()),
                            coverWidth, coverHeight);
                }
            }
            layoutParams.height = height;
            bookImage.requestLayout();
        }

        if (bookNameText != null) {
            bookNameText.setText(record.getBookName());
        }

        if (readText != null) {
            readText.setText(isAudio ?
                    R.string.listen_continue :
                    R.string.book_final_chapter_read_continue);
        }

        if (chapterText != null) {
            if (isAudio) {
                chapterText.setText(String.format("听到：%s", record.getChapterName()));
            } else {
                chapterText.setText(String.format("读到：%s", record.getChapterName()));
            }
        }

        // The listener is replaced on each bind that passes the checks above and captures that
        // record, so a tap opens the most recently bound record.
        setOnClickListener(v -> {
            // Taps that FastClickUtil counts as a fast double click are dropped before anything is
            // hidden or opened.
            if (FastClickUtil.isFastDoubleClick()) {
                return;
            }
            hide(true);
            CommonBook commonBook = record.getCommonBook();
            // Branch order matters: a removed book opens through openBook even if it is a story or
            // audio book, and a story record wins over the audio flag.
            if (record.isRemoved()) {
                // 书籍下架
                CommentNavigator.openBook(getContext(), commonBook.getKmBook());
            } else if (isStory) {
                BindPhoneManager.getInstance().startStoryBookActivity(getContext(), commonBook,
                        "float_ball");
            } else if (isAudio) {
                CommentNavigator.openAudioBook(v.getContext(), commonBook);
            } else {
                CommentNavigator.openBookWithSource(v.getContext(), commonBook.getKmBook(),
                        "action.fromBookStore");
            }
            ClickEventTracker.sendClickEventWithParams("bs_readtip_next_click", getBookIdParams());
        });

        setVisibility(View.VISIBLE);
        ClickEventTracker.sendClickEventWithParams("bs_readtip_#_show", getBookIdParams());
    }

    @Override
    public void setVisibility(int visibility) {
        // Each VISIBLE call, including the one at the end of bind, cancels the old timer and
        // starts a new 8-second countdown, so rebinding while the card is shown extends its time
        // on screen.
        if (visibility == View.VISIBLE) {
            // 重启计时
            cancelHideTimer();
            startHideTimer();
            if (activity != null) {
                BindPhoneManager.getInstance().setVoiceBallVisibility(activity, View.INVISIBLE);
            }
        }

        super.setVisibility(visibility);
    }

    public final void startHideTimer() {
        hideTimer = RxTimer.timer(8_000L, TimeUnit.MILLISECONDS,
                new DelayedTask<String>() {
                    @Override
                    public String call() {
                        // hide is posted to this view's queue instead of being called directly, so
                        // the visibility change runs on the thread that handles this view.
                        post(() -> hide(true));
                        return "";
                    }
                });
    }

    public LastReadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LastReadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
