/*
 * Implements IBookstoreBridge with inert results. Each call to getShelfTopView or
 * getBsReaderPresenter builds a fresh anonymous object whose methods hold no state and ignore
 * their arguments. Nothing here depends on call order or lifecycle, so any method may be called at
 * any time with no effect beyond its fixed answer.
 */
package com.torlebex.qmreader.bridge.bookstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmservice.reader.entity.KMBook;

import io.reactivex.Observable;

/**
 * Fallback bridge that does nothing. Every query returns false or null (the emotion text view is a
 * plain TextView), and every setter or action is ignored. Features behind this bridge therefore stay off, and callers must handle null views
 * and classes.
 */
public class DefaultBookStoreBridge implements IBookstoreBridge {
    /**
     * Observable.just(false) emits a single false and then completes on the subscribing thread; it
     * never errors.
     */
    @Override
    public Observable<Boolean> tipBindPhoneDialog(Context context) {
        return Observable.just(false);
    }

    /**
     * Returns a new instance per call and never touches the passed layout or keeps the context.
     * The parameter is named swipeRefreshLayout here but parent in the interface.
     */
    @Override
    public IShelfTopViewBridge getShelfTopView(@Nullable Context context, FrameLayout swipeRefreshLayout) {
        return new IShelfTopViewBridge() {
            @Override
            public View getView() {
                return null;
            }

            @Override
            public void getSignInInfo(boolean bGetDataFromServer) {

            }

            @Override
            public void getBannerData() {

            }

            // Both sign-in checks answer false whatever refresh or edit state was passed to the
            // other methods, since those setters store nothing.
            @Override
            public boolean checkIsLoadSignIn() {
                return false;
            }

            @Override
            public boolean isFirstLoadSignIn() {
                return false;
            }

            @Override
            public void isRefresh(boolean isRefresh) {

            }

            @Override
            public void setEditMode(boolean editMode) {

            }

            @Override
            public void setLoginLayoutVisibility(int visibility) {

            }

            @Override
            public void setBannerPlaying(boolean isPlaying) {

            }

            @Override
            public void hideRedPoint() {

            }

            @Override
            public void setBannerVisibility(boolean isVisible) {

            }

            @Override
            public void setBannerBookShowStat() {

            }
        };
    }

    /**
     * Ignores the activity and returns a new stateless presenter on each call, so listeners set on
     * one instance are not kept, not even by that instance.
     */
    @Override
    public IBsReaderPresenterBridge getBsReaderPresenter(BaseProjectActivity activity) {
        return new IBsReaderPresenterBridge() {
            // Reports no single VIP option and no chapter in range for any sort index, including
            // negative ones.
            @Override
            public boolean isSingleVipOpen() {
                return false;
            }

            @Override
            public boolean isInRange(int currentSortChapter) {
                return false;
            }

            @Override
            public void updateBaiduExtraField(BaiduExtraFieldBridgeEntity entity) {

            }

            @Override
            public void updateReadDuration(int interRead) {

            }

            @Override
            public void setCoinData(String coin) {

            }

            @Override
            public boolean canShow() {
                return false;
            }

            @Override
            public boolean canShowChapterEndView() {
                return false;
            }

            // Drops the book and visibility status; nothing is recorded for later calls.
            @Override
            public void onReadyEnterFinalChapter(KMBook kmBook, int currentVisibilityStatus) {

            }

            // reset, onDestroy and registerEventBus are empty, so no registration exists to undo
            // and calling them in any order has no effect.
            @Override
            public void reset() {

            }

            @Override
            public void fitHeight(int bottomHeight) {

            }

            @Override
            public void onChapterChange(String bookId, int currentChapterIndex, int paragraphId, String chapterId) {

            }

            @Override
            public boolean isCommentOpen() {
                return false;
            }

            // Each per-chapter query answers false and each matching view getter returns null. The
            // two answers therefore agree for a caller that checks the has-method before fetching
            // the view.
            @Override
            public boolean hasAuthorSaid(String chapterId) {
                return false;
            }

            @Override
            public View getAuthorSaidView(String chapterId) {
                return null;
            }

            // Listeners passed to the setters are dropped, so their onUpdate and ready callbacks
            // are never invoked by this object.
            @Override
            public void setAuthorSaidUpdateListener(AuthorSaidUpdateListener authorSaidUpdateListener) {

            }

            @Override
            public boolean hasChapterEndComment(String chapterId) {
                return false;
            }

            @Override
            public View getChapterEndCommentView(String chapterId, boolean isNightMode) {
                return null;
            }

            @Override
            public void setChapterEndCommentUpdateListener(ChapterEndCommentUpdateListener chapterEndCommentUpdateListener) {

            }

            @Override
            public void addView(LinearLayout mBookAuthorSaidLayout) {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }

            @Override
            public void registerEventBus() {

            }

            @Override
            public View getChapterEndView(String bookId, int bottomHeight) {
                return null;
            }

            @Override
            public View getRecommendBookView(String currentIndexChapterId, String currentChapterId, int chapterChangeIndex) {
                return null;
            }

            @Override
            public View getReaderMenuBookCommentView() {
                return null;
            }

            @Override
            public void fitTopHeight(boolean isMenuLayoutEnd, int statusBarHeight) {

            }

            @Override
            public View getReaderTopGetCoinView(Context context) {
                return null;
            }

            // Takes the coin text and discards it; getReaderTopGetCoinView also returns null, so
            // there is no view to show it in.
            @Override
            public void showReaderTopGetCoinData(String ranti) {

            }


            @Override
            public void setTaskRewardListener(Runnable doAfterTaskDataReady) {

            }

            @Override
            public void setClickListener(RewardGuideClickListener listener) {

            }

            // Accepts any number of views, including none or a null array, and touches none of
            // them.
            @Override
            public void onViewShow(View... viewList) {

            }

            // Returns null rather than an IBsChapterCoinView, so neither the chapter-end nor the
            // bottom coin view type is ever offered.
            @Override
            public IBsChapterCoinView getChapterCoinView(String bookId) {
                return null;
            }

            @Override
            public View getRewardView() {
                return null;
            }

            @Override
            public void setWidth(int widthPixels) {

            }

            @Override
            public View getObtainTicketReminderView(Context mContext) {
                return null;
            }

            @Override
            public void setOnTicketReminderReadyListener(OnTicketReminderReadyListener ticketReminderReadyListener) {

            }

            @Override
            public void showObtainTicketReminderView() {

            }

            // The BookConfigResponseListener is never called, so a caller waiting for
            // onConfigResponse gets no result, true or false.
            @Override
            public void onReaderOpenSuccess(KMBook kmBook, int lastReadSortChapterIndex, BookConfigResponseListener bookConfigResponseListener) {

            }

            @Override
            public void fitLandScapeAndNight(boolean mIsLandscape, boolean mIsNightMode) {

            }

            @Override
            public void showBookReadingEval() {

            }

            @Override
            public void updateView() {

            }

            @Override
            public void setOnChapterEndDataReadyListener(OnChapterEndDataReadyListener onChapterEndDataReadyListener) {

            }

        };
    }

    /**
     * The three activity-class getters return null alike, so none of the ticket, chapter-comment
     * or paragraph-comment screens is reachable through this bridge.
     */
    @Override
    public Class<?> getTicketActivityClass() {
        return null;
    }

    @Override
    public Class<?> getChapterCommentActivityClass() {
        return null;
    }

    @Override
    public Class<?> getParagraphCommentActivityClass() {
        return null;
    }

    /**
     * Null rather than an empty string, so string comparisons must start from a constant or check
     * for null first.
     */
    @Override
    public String getBsAbTestListenMode() {
        return null;
    }

    /**
     * Takes all vote details and performs no vote; it reports neither success nor failure.
     */
    @Override
    public void doVote(@NonNull Context context, String bookId, String bookCityId, String imageUrl, String bookName, String entrance, String view, long structChapterId) {

    }

    /**
     * A plain text view, without emoji, since the paragraph god-comment view adds it to its layout.
     */
    @Override
    public TextView getEmotionTextView(Context context) {
        return new TextView(context);
    }

    /**
     * Answers false for every activity.
     */
    @Override
    public boolean canShowVoiceFloatBall(@NonNull Activity activity) {
        return false;
    }
}
