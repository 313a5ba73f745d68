package com.torlebex.qmreader.reader.viewmodel;

import androidx.lifecycle.ViewModel;

import com.torlebex.qmreader.bookinfo.entity.KMChapter;
import com.torlebex.qmreader.reader.model.ReadBookmarkModel;
import com.torlebex.qmservice.reader.entity.BookMark;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.BookmarkItem;

/**
 * The open book's bookmarks for the bookmark tab, newest place first, named after their chapters.
 */
public class ReadBookmarkViewModel extends ViewModel {
    public Observable<List<BookmarkItem>> loadBookmarks(final FBReaderApp readerApp, final Map<String, KMChapter> chapterMap) {
        return Observable.fromCallable(new Callable<List<BookmarkItem>>() {
            @Override
            public List<BookmarkItem> call() {
                List<BookMark> marks = readerApp == null ? new ArrayList<BookMark>() : new ArrayList<>(readerApp.getBookmarkList());
                List<BookmarkItem> items = new ArrayList<>();
                for (BookmarkItem item : ReadBookmarkModel.sortBookMark(marks, false)) {
                    KMChapter chapter = chapterMap == null ? null : chapterMap.get(item.getBookMark().getChapter_id());
                    items.add(new BookmarkItem(item.getBookMark(), chapter != null ? chapter.getChapterName() : item.getChapterName()));
                }
                return items;
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }
}
