/*
 * Drives the youth-mode book store page. The constructor switches the shared repository into young
 * mode, and requestData always fetches the index regardless of tab. handleResponse remembers the
 * last section's header and the next page number from that index. loadData then pages through
 * high-score books starting at nextPage, wraps each book in a map entity carrying the remembered
 * header, and splices the results into the current page data just above its final entry. The
 * loading flag and nextPage are shared between these calls, so loadData does nothing while a
 * request is pending or once isLastPage reports true.
 */
package com.torlebex.qmbook.store.viewmodel.impl;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreHighScoreEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreMapEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreResponse;
import com.torlebex.qmbook.store.model.entity.BookStoreSectionHeaderEntity;
import com.torlebex.qmbook.store.viewmodel.BaseBookStoreViewModel;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import unnamed.GlobalErrorObserver;

/**
 * @Description: 青少年模式书城的ViewModel
 */
public class BookStoreYoungViewModel extends BaseBookStoreViewModel {

    /**
     * Header of the last section in the latest index response. It stays null until handleResponse
     * sees a non-empty section list, and each high-score item built in loadData is tagged with
     * whatever it holds at that moment.
     */
    public BookStoreSectionHeaderEntity sectionHeader;

    public BookStoreYoungViewModel() {
        super();
        repository.setYoungMode(true);
    }

    @Override
    public Observable<BookStoreResponse> requestData(String tabId, String pvElement) {
        //青少年模式Tab直接请求index接口 不用根据tabId
        return repository.requestIndex();
    }

    @NonNull
    @Override
    public String getRequestPath() {
        return "/api/v3/book-store-teeny/index";
    }

    @Override
    public void handleResponse(BookStoreResponse bookStoreResponse) {
        // All three checks guard the size - 1 index below. With no sections there is no last
        // header, and nextPage keeps its previous value.
        if (bookStoreResponse != null && bookStoreResponse.getData() != null && TextUtil.isNotEmpty(bookStoreResponse.getData().getSections())) {
            int size = bookStoreResponse.getData().getSections().size();
            sectionHeader = bookStoreResponse.getData().getSections().get(size - 1).getSection_header();
            nextPage = bookStoreResponse.getData().getNext_page();
        }
    }

    @Override
    public void loadData(String pvElement) {
        // A call made while a request is pending, or after the last page, returns before touching
        // any state, so overlapping calls don't start a second request.
        if (loading || isLastPage()) {
            return;
        }
        loading = true;
        setState(1);
        // hasMoreLiveData is forced to false while loading and is set true again only in doOnNext
        // when more pages remain.
        hasMoreLiveData.postValue(false);
        rxHelper.compose(repository.requestHighScore(nextPage))
                .map(new Function<BaseGenericResponse<BookStoreHighScoreEntity>, BaseGenericResponse<BookStoreHighScoreEntity>>() {
                    @Override
                    public BaseGenericResponse<BookStoreHighScoreEntity> apply(BaseGenericResponse<BookStoreHighScoreEntity> response) throws Exception {
                        // Runs before the observer. Each book becomes a type-3 map entity with its
                        // intro trimmed by trimStringTwo and is appended to the response's
                        // mapList, so doOnNext can insert that list as is.
                        if (TextUtil.isNotEmpty(response.getData().getList())) {
                            for (BookStoreBookEntity bookEntity : response.getData().getList()) {
                                BookStoreMapEntity bookStoreMapEntity = new BookStoreMapEntity();
                                bookStoreMapEntity.setBook(bookEntity);
                                bookStoreMapEntity.setItemType(3);
                                bookStoreMapEntity.setSectionHeader(sectionHeader);
                                if (bookStoreMapEntity.getBook() != null) {
                                    bookStoreMapEntity.getBook().setIntro(
                                            TextUtil.trimStringTwo(bookStoreMapEntity.getBook().getIntro()));
                                }
                                response.getData().getMapList().add(bookStoreMapEntity);
                            }
                        }
                        return response;
                    }
                })
                .subscribe(new GlobalErrorObserver<BaseGenericResponse<BookStoreHighScoreEntity>>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        track(this);
                    }

                    @Override
                    public void doOnNext(BaseGenericResponse<BookStoreHighScoreEntity> response) {
                        // 修改为默认状态
                        loading = false;
                        // loading is cleared before this check, so a response without data still
                        // lets the next loadData call through.
                        if (response == null || response.getData() == null) {
                            return;
                        }
                        BookStoreHighScoreEntity data = response.getData();
                        if (TextUtil.isNotEmpty(data.getMapList())) {
                            insertMapEntities(data.getMapList());
                        }
                        // nextPage comes from this response, so the following loadData call asks
                        // for the page after it, and isLastPage decides the end state.
                        nextPage = data.getNext_page();
                        if (isLastPage()) {
                            setState(3);
                            hasMoreLiveData.postValue(false);
                        } else {
                            setState(0);
                            hasMoreLiveData.postValue(true);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        loading = false;
                        // On failure nextPage is left unchanged, so a later loadData call asks for
                        // the same page again.
                        setState(2);
                        hasMoreLiveData.postValue(false);
                    }
                });
    }

    /**
     * 将高分里面返回的数据插入到页面里面（最后一条记录的上面），页面没有数据时不插入
     *
     * @param list 需要做Map映射关系的列表。
     */
    public final void insertMapEntities(ArrayList<BookStoreMapEntity> list) {
        // Changes the list inside the LiveData's current value in place. This method posts
        // nothing, so observers are not notified by it.
        BookStoreResponse value = getResponseLiveData().getValue();
        if (value == null || !TextUtil.isNotEmpty(value.getMappedEntities())) {
            return;
        }
        // Inserting at size - 1 keeps the current last entry at the end. With 5 mapped entities
        // the new items go in at index 4, ahead of the old fifth one. The emptiness check above
        // keeps the index from being -1.
        value.getMappedEntities().addAll(value.getMappedEntities().size() - 1, list);
    }

}
