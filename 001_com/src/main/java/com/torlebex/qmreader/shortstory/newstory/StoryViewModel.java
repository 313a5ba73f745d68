/*
 * Adapts a StoryReadViewModel, which does the reading work, into three LiveData streams for
 * StoryActivity: book errors, book info and chapter events. setReadViewModel has to be called
 * before bindBook and before the seek and chapter methods, because all of them dereference
 * readViewModel. bindBook delays opening the book until the window has a width, forwards error and
 * info updates, and turns chapter callbacks into chapter entities or errors. Book info is observed
 * without a lifecycle, so onCleared detaches that observer.
 */
package com.torlebex.qmreader.shortstory.newstory;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.story.reader.model.StoryBookInfo;
import com.torlebex.story.reader.model.StoryReadViewModel;
import com.torlebex.story.reader.model.StoryReaderModel;

import unnamed.ChapterCallback;
import unnamed.DebugLog;
import unnamed.StoryReaderChapterEntity;

public class StoryViewModel extends KMBaseViewModel {


    /**
     * 加载书籍错误信息
     */
    public MutableLiveData<StoryReaderModel.BookError> bookErrorLiveData = new MutableLiveData<>();
    /**
     * The info observer also caches each value in bookInfo.
     */
    public MutableLiveData<StoryBookInfo> bookInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<StoryReaderChapterEntity> chapterLiveData = new MutableLiveData<>();

    public StoryReadViewModel readViewModel;    //管理阅读器数据处理
    public Observer<StoryBookInfo> bookInfoObserver;
    public CommonBook book;
    public StoryBookInfo bookInfo;

    @Override
    public void onCleared() {
        super.onCleared();
        //移除对书籍信息的监听
        if (readViewModel != null && readViewModel.getBookInfoLiveData() != null && bookInfoObserver != null) {
            // Needed because observeForever has no lifecycle owner. Without removal, the read
            // model's LiveData would keep holding this model.
            readViewModel.getBookInfoLiveData().removeObserver(bookInfoObserver);
        }
    }

    public void bindBook(StoryActivity activity, final CommonBook book) {
        this.book = book;

        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Posting runs the open after pending layout, when the decor view's width is known. Read
        // right away, the width can still be 0.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                //布局完成后按窗口宽度打开书籍
                if (book != null) {
                    readViewModel.openBook(book, decorView.getWidth());
                }
            }
        });

        // Bound to the activity's lifecycle, so this observer is dropped when the activity is
        // destroyed and needs no cleanup here.
        readViewModel.getBookErrorLiveData().observe(activity, new Observer<StoryReaderModel.BookError>() {
            @Override
            public void onChanged(StoryReaderModel.BookError bookError) {
                // postValue may be called from any thread. If several values are posted before the
                // main thread runs, only the last one is delivered.
                bookErrorLiveData.postValue(bookError);
            }
        });

        // Reusing one instance makes a repeated bindBook a no-op for observeForever rather than a
        // second registration, and it gives onCleared the exact observer to remove.
        if (bookInfoObserver == null) {
            bookInfoObserver = new Observer<StoryBookInfo>() {
                @Override
                public void onChanged(StoryBookInfo storyBookInfo) {
                    bookInfo = storyBookInfo;
                    bookInfoLiveData.postValue(storyBookInfo);
                }
            };
        }
        readViewModel.getBookInfoLiveData().observeForever(bookInfoObserver);

        //注册回调，接收数据处理事件通知
        readViewModel.setChapterCallback(new ChapterCallback() {

            @Override
            public void onChapterNotify(String bookId, String chapterId, int chapterIndex, int chapterParagraphNumbers, boolean open, ChapterCallback.ChapterError error) {
                DebugLog.d("SSLVModel", "notify chapterIndex=" + chapterIndex + ", open=" + open);

                // Events with open false are dropped, so only open notifications reach the UI.
                if (!open) {
                    return;
                }
                if (error != null) {
                    // A chapter error travels on the same stream as a book load failure and keeps
                    // its message and code.
                    bookErrorLiveData.postValue(new StoryReaderModel.BookError(error.message, error.code));
                } else {
                    StoryReaderChapterEntity readerChapterEntity = new StoryReaderChapterEntity(bookId, chapterId, chapterIndex, chapterParagraphNumbers);
                    chapterLiveData.postValue(readerChapterEntity);
                }
            }

        });

    }

    /**
     * 直接跳转到指定章节
     *
     */
    public void seekChapter(int chapterIndex, int paragraphIndex) {
        readViewModel.seekChapter(chapterIndex, paragraphIndex);
    }

    /**
     * 进入阅读器后，加载采用书籍信息失败事件、书籍加载失败回调事件通知
     */
    @NonNull
    public MutableLiveData<StoryReaderModel.BookError> getBookError() {
        return bookErrorLiveData;
    }

    /**
     * 成功获取到书籍信息
     */
    @NonNull
    public MutableLiveData<StoryBookInfo> getBookInfo() {
        return bookInfoLiveData;
    }


    /**
     * 阅读器章节事件通知
     */
    @NonNull
    public MutableLiveData<StoryReaderChapterEntity> getChapter() {
        return chapterLiveData;
    }



    /**
     * 加载上一章
     */
    public void loadPreviousChapter() {
        readViewModel.loadPreviousChapter();
    }

    /**
     * 加载下一章
     */
    public void loadNextChapter() {
        readViewModel.loadNextChapter();
    }


    public void setReadViewModel(@NonNull StoryReadViewModel storyReadViewModel) {
        this.readViewModel = storyReadViewModel;
    }


}
