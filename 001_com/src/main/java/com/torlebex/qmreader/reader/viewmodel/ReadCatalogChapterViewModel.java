package com.torlebex.qmreader.reader.viewmodel;

import androidx.lifecycle.ViewModel;

import com.torlebex.qmreader.bookinfo.entity.KMChapter;
import com.torlebex.qmreader.reader.model.api.BookServerApi;
import com.torlebex.qmreader.reader.model.entity.ChapterEntity;
import com.torlebex.qmreader.reader.model.response.ChapterResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import unnamed.ModelManager;

/**
 * A book's chapter list from /api/v1/chapter/chapter-list, for a catalog shown outside the
 * reading screen.
 */
public class ReadCatalogChapterViewModel extends ViewModel {
    public Observable<List<KMChapter>> loadChapters(final String bookId, String bookType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("book_id", bookId);
        params.put("book_type", bookType);
        return ModelManager.getInstance().get(BookServerApi.class).loadChapterList(params)
                .map(new Function<ChapterResponse, List<KMChapter>>() {
                    @Override
                    public List<KMChapter> apply(ChapterResponse response) {
                        List<KMChapter> list = new ArrayList<>();
                        if (response.getData() != null && response.getData().getChapter_lists() != null) {
                            for (ChapterEntity.Chapter chapter : response.getData().getChapter_lists()) {
                                list.add(new KMChapter(bookId, chapter.getId(), chapter.getTitle(), list.size() + 1,
                                        chapter.getContent_md5()));
                            }
                        }
                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
