package com.torlebex.story.reader.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmreader.bookinfo.entity.KMChapter;
import com.torlebex.qmreader.reader.model.api.BookServerApi;
import com.torlebex.qmreader.reader.model.entity.ChapterEntity;
import com.torlebex.qmreader.reader.model.response.ChapterContentResponse;
import com.torlebex.qmreader.reader.model.response.ChapterResponse;
import com.torlebex.qmservice.reader.entity.CommonBook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import unnamed.ChapterCallback;
import unnamed.ModelManager;

/**
 * The short-story reader's data: opens a story (its chapter list from /api/v1/chapter/chapter-list),
 * then loads the chapter asked for (/api/v1/chapter/content) and tells the chapter callback; the
 * chapter's paragraphs are kept for the view.
 */
public class StoryReadViewModel extends ViewModel {
    private final MutableLiveData<StoryReaderModel.BookError> bookErrorLiveData = new MutableLiveData<>();
    private final MutableLiveData<StoryBookInfo> bookInfoLiveData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<KMChapter> chapters = new ArrayList<>();
    private final List<String> paragraphs = new ArrayList<>();
    private ChapterCallback chapterCallback;
    private String bookId;
    private int windowWidth;
    private int chapterIndex = -1;

    public MutableLiveData<StoryReaderModel.BookError> getBookErrorLiveData() {
        return bookErrorLiveData;
    }

    public MutableLiveData<StoryBookInfo> getBookInfoLiveData() {
        return bookInfoLiveData;
    }

    public void setChapterCallback(ChapterCallback callback) {
        chapterCallback = callback;
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    /**
     * The paragraphs of the chapter opened last.
     */
    public List<String> getParagraphs() {
        return paragraphs;
    }

    public void openBook(final CommonBook book, int width) {
        bookId = book.getBookId();
        windowWidth = width;
        HashMap<String, String> params = new HashMap<>();
        params.put("book_id", bookId);
        disposables.add(ModelManager.getInstance().get(BookServerApi.class).loadChapterList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChapterResponse>() {
                    @Override
                    public void accept(ChapterResponse response) {
                        chapters.clear();
                        if (response.getData() != null && response.getData().getChapter_lists() != null) {
                            for (ChapterEntity.Chapter chapter : response.getData().getChapter_lists()) {
                                chapters.add(new KMChapter(bookId, chapter.getId(), chapter.getTitle(), chapters.size() + 1,
                                        chapter.getContent_md5()));
                            }
                        }
                        if (chapters.isEmpty()) {
                            bookErrorLiveData.postValue(new StoryReaderModel.BookError(
                                    response.getErrors() != null ? response.getErrors().title : null,
                                    response.getErrors() != null ? response.getErrors().code : 0));
                            return;
                        }
                        bookInfoLiveData.postValue(new StoryBookInfo(bookId, book.getBookName(), new ArrayList<>(chapters)));
                        seekChapter(0, 0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        bookErrorLiveData.postValue(new StoryReaderModel.BookError(null, -1));
                    }
                }));
    }

    /**
     * Opens the chapter; the paragraph is where the view scrolls to.
     */
    public void seekChapter(final int index, int paragraphIndex) {
        if (index < 0 || index >= chapters.size()) {
            return;
        }
        final KMChapter chapter = chapters.get(index);
        HashMap<String, String> params = new HashMap<>();
        params.put("book_id", bookId);
        params.put("chapter_id", chapter.getChapterId());
        disposables.add(ModelManager.getInstance().get(BookServerApi.class).loadChapterContent(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChapterContentResponse>() {
                    @Override
                    public void accept(ChapterContentResponse response) {
                        String content = response.getData() == null || response.getData().getContent() == null ? ""
                                : response.getData().getContent();
                        paragraphs.clear();
                        for (String line : content.split("\n")) {
                            if (!line.trim().isEmpty()) {
                                paragraphs.add(line.trim());
                            }
                        }
                        chapterIndex = index;
                        notifyChapter(chapter, index, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        notifyChapter(chapter, index, new ChapterCallback.ChapterError(null, -1));
                    }
                }));
    }

    private void notifyChapter(KMChapter chapter, int index, ChapterCallback.ChapterError error) {
        if (chapterCallback != null) {
            chapterCallback.onChapterNotify(bookId, chapter.getChapterId(), index, paragraphs.size(), true, error);
        }
    }

    public void loadPreviousChapter() {
        seekChapter(chapterIndex - 1, 0);
    }

    public void loadNextChapter() {
        seekChapter(chapterIndex + 1, 0);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
