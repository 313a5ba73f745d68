/*
 * Defines what the reader side can ask of the bookstore side. It covers whether chapter-end,
 * comment, author-note, coin, reward and ticket features may show, the views for them, and
 * notifications such as chapter changes, height fitting, night mode and destruction. Results that
 * arrive later come back through the nested single-method listener interfaces rather than as
 * return values.
 */
package com.torlebex.qmreader.bridge.bookstore;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmservice.reader.entity.KMBook;

import java.util.ArrayList;

public interface IBsReaderPresenterBridge {

    boolean canShow();

    boolean canShowChapterEndView();

    void onReadyEnterFinalChapter(KMBook eventMessage, int currentVisibilityStatus);

    void reset();

    void fitHeight(int bottomHeight);

    void onChapterChange(String bookId, int currentChapterIndex, int paragraphId, String chapterId);

    boolean isCommentOpen();

    /**
     * hasAuthorSaid and getAuthorSaidView are keyed by chapter id; AuthorSaidUpdateListener
     * reports the chapter ids whose data was updated.
     */
    boolean hasAuthorSaid(String chapterId);

    View getAuthorSaidView(String chapterId);

    void setAuthorSaidUpdateListener(AuthorSaidUpdateListener authorSaidUpdateListener);

    boolean hasChapterEndComment(String chapterId);

    View getChapterEndCommentView(String chapterId, boolean nightMode);

    void setChapterEndCommentUpdateListener(ChapterEndCommentUpdateListener chapterEndCommentUpdateListener);

    void addView(LinearLayout mBookAuthorSaidLayout);

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void registerEventBus();

    View getChapterEndView(String bookId, int bottomHeight);

    View getRecommendBookView(String currentIndexChapterId, String currentChapterId, int chapterChangeIndex);

    View getReaderMenuBookCommentView();

    void fitTopHeight(boolean isMenuLayoutEnd, int statusBarHeight);

    /**
     * Varargs, so callers may pass one view, several or none.
     */
    void onViewShow(View... view);

    /* 获取的书币*/

    View getReaderTopGetCoinView(Context context);

    void showReaderTopGetCoinData(String ranti);

    /* 章节书币视图*/
    interface IBsChapterCoinView {

        /**
         * Type constants returned by getType: 1 marks a coin view placed at chapter end and 2 one
         * at the bottom, while getHeight gives its height for layout.
         */
        int TYPE_CHAPTER_END = 1;

        int TYPE_BOTTOM = 2;

        View getView();

        int getHeight();

        int getType();
    }

    void setTaskRewardListener(Runnable doAfterTaskDataReady);

    /**
     * 设置引导点击
     *
     * @param listener 点击的接口
     */
    void setClickListener(RewardGuideClickListener listener);


    /**
     * 距离单次购买的距离
     *
     * @param currentSortChapter int
     */
    boolean isInRange(int currentSortChapter);

    boolean isSingleVipOpen();

    interface BookConfigResponseListener {
        void onConfigResponse(boolean result);
    }

    interface RewardGuideClickListener {
        void onClick();
    }

    IBsChapterCoinView getChapterCoinView(String bookId);

    View getRewardView();

    void setWidth(int widthPixels);

    interface AuthorSaidUpdateListener {
        /**
         * Receives an ArrayList of chapter ids; ChapterEndCommentUpdateListener below has the same
         * shape for chapter-end comments.
         */
        void onUpdate(ArrayList<String> updatedChapterIds);
    }

    interface ChapterEndCommentUpdateListener {
        void onUpdate(ArrayList<String> updatedChapterIds);
    }

    View getObtainTicketReminderView(Context mContext);

    void setOnTicketReminderReadyListener(OnTicketReminderReadyListener ticketReminderReadyListener);

    void showObtainTicketReminderView();

    /**
     * The listener's onConfigResponse takes a boolean result. DefaultBookStoreBridge never calls
     * it, so a caller must not depend on a response arriving.
     */
    void onReaderOpenSuccess(KMBook kmBook, int lastReadSortChapterIndex, BookConfigResponseListener bookConfigResponseListener);

    void fitLandScapeAndNight(boolean mIsLandscape, boolean mIsNightMode);

    void showBookReadingEval();

    void updateView();

    void updateBaiduExtraField(BaiduExtraFieldBridgeEntity entity);

    void setOnChapterEndDataReadyListener(OnChapterEndDataReadyListener onChapterEndDataReadyListener);

    interface OnTicketReminderReadyListener {
        void onTicketReminderReady();
    }

    /**
     * The coin value is passed as a String, not a number; the same holds for
     * showReaderTopGetCoinData.
     */
    void setCoinData(String coin);
    void updateReadDuration(int interRead);

    interface OnChapterEndDataReadyListener {
        void onChapterEndDataReady();
    }
}
