package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.torlebex.qmbook.bs_reader.BsReaderPresenter;
import com.torlebex.qmbook.bs_reader.model.response.ChapterEndDataResponse;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.bridge.bookstore.IBsReaderPresenterBridge;
import com.torlebex.qmservice.reader.entity.KMBook;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's view of the book store's presenter: passes the reader's calls on to
 * BsReaderPresenter and the author's-word controller, and tells the reader when a chapter's end
 * data or author's word came. Parts the book store has no view for (coin views, recommendations,
 * reading evaluation) answer with no view.
 */
public class BsReaderPresenterBridgeImpl implements IBsReaderPresenterBridge {
    public final BsReaderPresenter presenter;
    public final AuthorSaidController authorSaidController;
    public AuthorSaidUpdateListener authorSaidUpdateListener;
    public ChapterEndCommentUpdateListener chapterEndCommentUpdateListener;
    public OnChapterEndDataReadyListener chapterEndDataReadyListener;
    public OnTicketReminderReadyListener ticketReminderReadyListener;
    public RewardGuideClickListener rewardGuideClickListener;
    public int bottomHeight;

    public BsReaderPresenterBridgeImpl(BsReaderPresenter presenter) {
        this.presenter = presenter;
        this.authorSaidController = new AuthorSaidController(presenter.activity);
        presenter.setChapterEndListener(new BsReaderPresenter.ChapterEndListener() {
            @Override
            public void onChapterEndsUpdated(ArrayList<String> chapterIds, List<ChapterEndDataResponse.ChapterEnd> chapterEnds) {
                authorSaidController.updateChapterEnds(chapterEnds);
                if (authorSaidUpdateListener != null) {
                    authorSaidUpdateListener.onUpdate(chapterIds);
                }
                if (chapterEndCommentUpdateListener != null) {
                    chapterEndCommentUpdateListener.onUpdate(chapterIds);
                }
                if (chapterEndDataReadyListener != null) {
                    chapterEndDataReadyListener.onChapterEndDataReady();
                }
            }
        });
    }

    @Override
    public boolean canShow() {
        return presenter.getRewardView().canShow();
    }

    @Override
    public boolean canShowChapterEndView() {
        return presenter.isCommentOpen() || presenter.isRewardOpen() || presenter.isTicketOpen();
    }

    @Override
    public void onReadyEnterFinalChapter(KMBook eventMessage, int currentVisibilityStatus) {
    }

    @Override
    public void reset() {
        presenter.chapterEnds.clear();
        authorSaidController.removeAuthorSaidViews();
    }

    @Override
    public void fitHeight(int bottomHeight) {
        this.bottomHeight = bottomHeight;
        presenter.getRewardView().fitHeight(bottomHeight);
    }

    @Override
    public void onChapterChange(String bookId, int currentChapterIndex, int paragraphId, String chapterId) {
        authorSaidController.setBookId(bookId);
        presenter.onChapterChange(bookId, chapterId);
    }

    @Override
    public boolean isCommentOpen() {
        return presenter.isCommentOpen();
    }

    @Override
    public boolean hasAuthorSaid(String chapterId) {
        return authorSaidController.hasAuthorSaid(chapterId);
    }

    @Override
    public View getAuthorSaidView(String chapterId) {
        return authorSaidController.getAuthorSaidView(chapterId);
    }

    @Override
    public void setAuthorSaidUpdateListener(AuthorSaidUpdateListener authorSaidUpdateListener) {
        this.authorSaidUpdateListener = authorSaidUpdateListener;
    }

    @Override
    public boolean hasChapterEndComment(String chapterId) {
        return presenter.isCommentOpen() && presenter.hasChapterEnd(chapterId);
    }

    @Override
    public View getChapterEndCommentView(String chapterId, boolean nightMode) {
        return presenter.getChapterEndView(chapterId, bottomHeight);
    }

    @Override
    public void setChapterEndCommentUpdateListener(ChapterEndCommentUpdateListener listener) {
        this.chapterEndCommentUpdateListener = listener;
    }

    @Override
    public void addView(LinearLayout bookAuthorSaidLayout) {
        presenter.addMoreViews(bookAuthorSaidLayout);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        authorSaidController.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void registerEventBus() {
        authorSaidController.registerEventBus();
    }

    @Override
    public View getChapterEndView(String bookId, int bottomHeight) {
        return presenter.getChapterEndView(presenter.currentChapterId, bottomHeight);
    }

    @Override
    public View getRecommendBookView(String currentIndexChapterId, String currentChapterId, int chapterChangeIndex) {
        return null;
    }

    @Override
    public View getReaderMenuBookCommentView() {
        return presenter.getReaderMenuBookCommentView();
    }

    @Override
    public void fitTopHeight(boolean isMenuLayoutEnd, int statusBarHeight) {
    }

    @Override
    public void onViewShow(View... view) {
    }

    @Override
    public View getReaderTopGetCoinView(Context context) {
        return null;
    }

    @Override
    public void showReaderTopGetCoinData(String ranti) {
    }

    @Override
    public void setTaskRewardListener(Runnable doAfterTaskDataReady) {
    }

    @Override
    public void setClickListener(final RewardGuideClickListener listener) {
        this.rewardGuideClickListener = listener;
        presenter.getRewardView().setClickListener(new RewardGuide.ClickListener() {
            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    @Override
    public boolean isInRange(int currentSortChapter) {
        return false;
    }

    @Override
    public boolean isSingleVipOpen() {
        return presenter.isSingleVipOpen();
    }

    @Override
    public IBsChapterCoinView getChapterCoinView(String bookId) {
        return null;
    }

    @Override
    public View getRewardView() {
        return presenter.getRewardView();
    }

    @Override
    public void setWidth(int widthPixels) {
        authorSaidController.setWidth(widthPixels);
    }

    @Override
    public View getObtainTicketReminderView(Context context) {
        return presenter.getObtainTicketReminderView(context);
    }

    @Override
    public void setOnTicketReminderReadyListener(OnTicketReminderReadyListener listener) {
        this.ticketReminderReadyListener = listener;
    }

    @Override
    public void showObtainTicketReminderView() {
        View view = presenter.ticketReminderView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReaderOpenSuccess(KMBook kmBook, int lastReadSortChapterIndex, final BookConfigResponseListener listener) {
        authorSaidController.setBookId(kmBook == null ? "" : kmBook.getBookId());
        presenter.onReaderOpenSuccess(kmBook, new BsReaderPresenter.ConfigListener() {
            @Override
            public void onConfigResponse(boolean result) {
                if (listener != null) {
                    listener.onConfigResponse(result);
                }
                if (result && presenter.isTicketOpen() && ticketReminderReadyListener != null) {
                    ticketReminderReadyListener.onTicketReminderReady();
                }
            }
        });
    }

    @Override
    public void fitLandScapeAndNight(boolean isLandscape, boolean isNightMode) {
        presenter.fitMoreViews(isNightMode);
    }

    @Override
    public void showBookReadingEval() {
    }

    @Override
    public void updateView() {
        presenter.updateViews();
    }

    @Override
    public void updateBaiduExtraField(BaiduExtraFieldBridgeEntity entity) {
    }

    @Override
    public void setOnChapterEndDataReadyListener(OnChapterEndDataReadyListener listener) {
        this.chapterEndDataReadyListener = listener;
    }

    @Override
    public void setCoinData(String coin) {
    }

    @Override
    public void updateReadDuration(int interRead) {
    }
}
