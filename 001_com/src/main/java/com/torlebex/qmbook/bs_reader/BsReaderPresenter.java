package com.torlebex.qmbook.bs_reader;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.torlebex.qmbook.bs_reader.model.api.BsReaderApi;
import com.torlebex.qmbook.bs_reader.model.response.BookConfigResponse;
import com.torlebex.qmbook.bs_reader.model.response.ChapterEndDataResponse;
import com.torlebex.qmbook.bs_reader.view.BaseReaderMoreView;
import com.torlebex.qmbook.bs_reader.view.ChapterEndView;
import com.torlebex.qmbook.bs_reader.view.ReaderMenuBookCommentView;
import com.torlebex.qmbook.bs_reader.view.ReaderMoreRewardView;
import com.torlebex.qmbook.bs_reader.view.ReaderMoreTicketView;
import com.torlebex.qmbook.bs_reader.view.RewardGuideView;
import com.torlebex.qmbook.ticket.view.ObtainTicketReminderView;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmservice.reader.entity.KMBook;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommentNavigator;
import unnamed.MoreMenu;
import unnamed.R;
import unnamed.ServiceLocator;

/**
 * The book store's part of the reader: loads the open book's switches (comments, reward, month
 * ticket, single-chapter VIP) and each shown chapter's end data (comment count, author's word),
 * and builds the chapter-end view, the menu's comment entry, the reward guide and the ticket
 * reminder from them.
 */
public class BsReaderPresenter {
    public final BaseProjectActivity activity;
    public final BsReaderApi api = ServiceLocator.getDefault().createProxy(BsReaderApi.class);
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final Map<String, ChapterEndDataResponse.ChapterEnd> chapterEnds = new HashMap<>();
    public KMBook book;
    public String bookId = "";
    public String currentChapterId = "";
    public BookConfigResponse.DataBean config;
    public ChapterEndView chapterEndView;
    public ReaderMenuBookCommentView menuCommentView;
    public RewardGuideView rewardGuideView;
    public ObtainTicketReminderView ticketReminderView;
    public ChapterEndListener chapterEndListener;
    public final List<BaseReaderMoreView> moreViews = new ArrayList<>();

    public BsReaderPresenter(BaseProjectActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the book's switches; the listener learns whether they came.
     */
    public void onReaderOpenSuccess(KMBook kmBook, final ConfigListener listener) {
        book = kmBook;
        bookId = kmBook == null ? "" : kmBook.getBookId();
        disposables.add(api.getBookConfig(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BookConfigResponse>() {
                    @Override
                    public void accept(BookConfigResponse response) {
                        config = response == null ? null : response.getData();
                        updateViews();
                        if (listener != null) {
                            listener.onConfigResponse(config != null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (listener != null) {
                            listener.onConfigResponse(false);
                        }
                    }
                }));
    }

    /**
     * Loads the end data of the chapter now shown, once per chapter.
     */
    public void onChapterChange(String bookId, final String chapterId) {
        currentChapterId = chapterId == null ? "" : chapterId;
        if (chapterId == null || chapterEnds.containsKey(chapterId)) {
            return;
        }
        disposables.add(api.getChapterEnds(bookId, chapterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChapterEndDataResponse>() {
                    @Override
                    public void accept(ChapterEndDataResponse response) {
                        List<ChapterEndDataResponse.ChapterEnd> list = response == null || response.getData() == null
                                ? null : response.getData().getList();
                        if (list == null) {
                            return;
                        }
                        ArrayList<String> updated = new ArrayList<>();
                        for (ChapterEndDataResponse.ChapterEnd end : list) {
                            if (end != null && end.getId() != null) {
                                chapterEnds.put(end.getId(), end);
                                updated.add(end.getId());
                            }
                        }
                        if (chapterEndListener != null) {
                            chapterEndListener.onChapterEndsUpdated(updated, list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    public boolean isCommentOpen() {
        return config != null && config.getComment() != null && config.getComment().commentOpen();
    }

    public boolean isRewardOpen() {
        return config != null && config.getReward() != null && config.getReward().rewardOpen();
    }

    public boolean isTicketOpen() {
        return config != null && config.getTicket() != null && config.getTicket().ticketOpen();
    }

    public boolean isSingleVipOpen() {
        return config != null && config.getVip() != null && config.getVip().allowPurchase();
    }

    public boolean hasChapterEnd(String chapterId) {
        return chapterEnds.containsKey(chapterId);
    }

    public ChapterEndDataResponse.ChapterEnd getChapterEnd(String chapterId) {
        return chapterEnds.get(chapterId);
    }

    /**
     * The end of the current chapter: comments, reward and vote entries, bound to its data.
     */
    public View getChapterEndView(String chapterId, int bottomHeight) {
        ChapterEndDataResponse.ChapterEnd end = chapterEnds.get(chapterId);
        if (end == null || config == null) {
            return null;
        }
        if (chapterEndView == null) {
            chapterEndView = new ChapterEndView(activity);
            chapterEndView.setClickListener(new ReaderClickListener() {
                @Override
                public void onTicketClick() {
                    openBookTicket();
                }
            });
        }
        chapterEndView.setOutHeight(bottomHeight);
        chapterEndView.bind(end, config.getReward(), config.getTicket(), chapterId, null, isCommentOpen(),
                isRewardOpen(), isTicketOpen());
        return chapterEndView;
    }

    /**
     * The vote page of the open book.
     */
    public void openBookTicket() {
        CommentNavigator.startBookTicket(activity, new com.torlebex.qmbook.ticket.model.entity.BookTicketIntentEntity()
                .setBookId(bookId).setTitle(book == null ? "" : book.getBookName()).setFrom("reader"), true);
    }

    /**
     * The reader's more menu gets the reward and vote entries of a book that has them switched on.
     */
    public void addMoreViews(LinearLayout layout) {
        moreViews.clear();
        if (isRewardOpen()) {
            addMoreView(layout, new ReaderMoreRewardView(activity), R.string.reader_book_more_reward, new MoreMenu.Listener() {
                @Override
                public void onClick() {
                    CommentNavigator.openRewardPage(activity, bookId, isCommentOpen() ? "1" : "0", "reader", 109);
                }
            });
        }
        if (isTicketOpen()) {
            addMoreView(layout, new ReaderMoreTicketView(activity), R.string.reader_book_more_ticket, new MoreMenu.Listener() {
                @Override
                public void onClick() {
                    openBookTicket();
                }
            });
        }
    }

    public final void addMoreView(LinearLayout layout, BaseReaderMoreView view, int titleRes, MoreMenu.Listener listener) {
        view.setItemContent(false, activity.getString(titleRes));
        view.setListener(listener);
        moreViews.add(view);
        layout.addView(view);
    }

    /**
     * The more menu's entries in the night or the day look.
     */
    public void fitMoreViews(boolean nightMode) {
        for (BaseReaderMoreView view : moreViews) {
            view.setItemContent(nightMode, view.title.getText().toString());
        }
    }

    public View getReaderMenuBookCommentView() {
        if (menuCommentView == null) {
            menuCommentView = new ReaderMenuBookCommentView(activity);
        }
        menuCommentView.setBookId(bookId);
        if (config != null) {
            menuCommentView.setCommentData(config.getComment());
        }
        return menuCommentView;
    }

    public RewardGuideView getRewardView() {
        if (rewardGuideView == null) {
            rewardGuideView = new RewardGuideView(activity);
        }
        rewardGuideView.setRewardState(isRewardOpen(), book != null && "1".equals(book.getBookType()));
        return rewardGuideView;
    }

    public View getObtainTicketReminderView(Context context) {
        if (ticketReminderView == null) {
            ticketReminderView = new ObtainTicketReminderView(context);
        }
        return ticketReminderView;
    }

    public void updateViews() {
        if (menuCommentView != null && config != null) {
            menuCommentView.setCommentData(config.getComment());
        }
        if (rewardGuideView != null) {
            rewardGuideView.setRewardState(isRewardOpen(), book != null && "1".equals(book.getBookType()));
        }
    }

    public void setChapterEndListener(ChapterEndListener chapterEndListener) {
        this.chapterEndListener = chapterEndListener;
    }

    public void onDestroy() {
        disposables.clear();
    }

    /**
     * A vote tap at a chapter's end.
     */
    public interface ReaderClickListener {
        void onTicketClick();
    }

    public interface ConfigListener {
        void onConfigResponse(boolean result);
    }

    public interface ChapterEndListener {
        void onChapterEndsUpdated(ArrayList<String> chapterIds, List<ChapterEndDataResponse.ChapterEnd> chapterEnds);
    }
}
