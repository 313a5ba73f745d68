/*
 * Shared logic for reading-record list screens; subclasses decide which records are fetched and
 * deleted and what the delete toast says. Load, add-to-shelf, open and delete each subscribe to a
 * stream from the single recordModel and push the outcome into one of the public LiveData fields
 * the view observes, so none returns a result directly. Opening a record that is not on the shelf
 * first adds it and emits the open request from the add callback, so the add always precedes the
 * open.
 */
package com.torlebex.qmreader.bookshelf.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmreader.bookshelf.model.ReadingRecordModel;
import com.torlebex.qmreader.bookshelf.model.entity.ReadingRecordEntity;
import com.torlebex.qmreader.bookshelf.model.entity.ReadingRecordWrapper;
import com.torlebex.qmreader.bookshelf.model.entity.ReadingRecordWrapper2;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmsdk.base.exception.IThrowable;
import com.torlebex.qmsdk.base.exception.KMBaseException;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.torlebex.qmservice.reader.entity.CommonBook;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalErrorObserver;
import unnamed.R;
import unnamed.ClickEventTracker;

public abstract class ReadingRecordViewModel extends KMBaseViewModel {

    /**
     * Built and registered in the instance initializer, which runs before any subclass constructor
     * body, so subclass fetchRecords and deleteRecords can rely on it.
     */
    public ReadingRecordModel recordModel;
    /**
     * Receives user-facing text for add, open and delete outcomes; load errors travel through
     * recordsLiveData instead.
     */
    public MutableLiveData<String> toastMessage = new MutableLiveData<>();
    /**
     * These Void streams carry null; observers react only to the fact that a value was set.
     */
    public MutableLiveData<Void> shelfRefreshLiveData = new MutableLiveData<>();
    public MutableLiveData<Void> deleteRefreshLiveData = new MutableLiveData<>();
    public MutableLiveData<ReadingRecordWrapper> openRecordLiveData = new MutableLiveData<>();
    public MutableLiveData<ReadingRecordWrapper2> recordsLiveData = new MutableLiveData<>();

    {
        recordModel = new ReadingRecordModel();
        addModel(recordModel);
    }

    public void loadRecords() {
        Observable<List<ReadingRecordEntity>> listObservable = fetchRecords();
        Disposable subscribe = mViewModelManager.apply(listObservable)
                .subscribeWith(new GlobalErrorObserver<List<ReadingRecordEntity>>() {
                    @Override
                    public void doOnNext(List<ReadingRecordEntity> readingRecordEntities) {
                        // A successful load is wrapped with a null error, so the view tells the
                        // outcomes apart by which side of the wrapper is set.
                        ReadingRecordWrapper2 wrapper2 = new ReadingRecordWrapper2(readingRecordEntities, null);
                        recordsLiveData.setValue(wrapper2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other error handlers here, this one keeps the base observer's
                        // handling before adding its own mapping.
                        super.onError(e);
                        Throwable throwable;
                        // Server errors become KMBaseException so the view sees one type; anything
                        // that is not an IThrowable is passed on unchanged.
                        if (e instanceof IThrowable) {
                            IThrowable iThrowable = (IThrowable) e;
                            // Error code 44010109 is reported as "not logged in"
                            if (iThrowable.getErrors().code == 44010109) {
                                // The not-logged-in case gets a fixed message and exception id 3
                                // instead of the server's detail and code.
                                throwable = new KMBaseException() {
                                    @Override
                                    public String exceptionMessage() {
                                        return "没有登录";
                                    }

                                    @Override
                                    public int exceptionId() {
                                        return 3;
                                    }
                                };
                            } else {
                                // These getters read the server error each time they are called,
                                // so the message and id mirror its detail and code; a code of 500,
                                // for example, gives exceptionId 500.
                                throwable = new KMBaseException() {
                                    @Override
                                    public String exceptionMessage() {
                                        return ((IThrowable) e).getErrors().getDetail();
                                    }

                                    @Override
                                    public int exceptionId() {
                                        return iThrowable.getErrors().code;
                                    }
                                };
                            }

                        } else {
                            throwable = e;
                        }
                        ReadingRecordWrapper2 wrapper2 = new ReadingRecordWrapper2(null, throwable);
                        recordsLiveData.setValue(wrapper2);
                    }
                });
        // subscribeWith returns the observer it was given, so this cast always holds.
        addDisposable((GlobalErrorObserver<List<ReadingRecordEntity>>) subscribe);
    }

    /**
     * The audio-book report does not depend on the add result, so audio books are reported even
     * when the add later fails.
     */
    public void addSelectedToBookshelf(final List<ReadingRecordEntity> selectEntity) {
        addCommonBooksToBookshelf(selectEntity, null);
        reportAudioBookJoin(selectEntity);
    }

    /**
     * With a runner, the runner is called for any result, true or false, and the shelf refresh is
     * skipped; without one, only a true result triggers the shelf refresh.
     */
    public final void addCommonBooksToBookshelf(final List<ReadingRecordEntity> selectEntity, @Nullable final Runnable onSuccessRunner) {
        Disposable disposable = mViewModelManager.apply(recordModel.addCommonBookToBookshelf(selectEntity))
                .subscribeWith(new GlobalErrorObserver<Boolean>() {
                    @Override
                    public void doOnNext(Boolean aBoolean) {
                        if (onSuccessRunner != null) {
                            onSuccessRunner.run();
                        } else if (aBoolean) {
                            shelfRefreshLiveData.setValue(null);
                        }

                        // The add-click event and a success toast need a true result, and the
                        // success text differs when a runner was given; false gives the add-failed
                        // toast either way.
                        if (aBoolean) {
                            ClickEventTracker.trackEvent("shelf_#_add_click");
                            if (onSuccessRunner != null) {
                                toastMessage.setValue(ReadingRecordViewModel.this.getString(ReaderApplicationLike.getContext(), R.string.book_detail_added_book));
                            } else {
                                toastMessage.setValue(ReadingRecordViewModel.this.getString(ReaderApplicationLike.getContext(), R.string.user_reading_record_add_success));
                            }
                        } else {
                            toastMessage.setValue(ReadingRecordViewModel.this.getString(ReaderApplicationLike.getContext(), R.string.book_detail_add_book_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Neither error path calls the runner, so when this add was started by
                        // openRecord no open request is emitted.
                        if (throwable instanceof KMBaseException) {
                            toastMessage.setValue(throwable.getMessage());
                        } else {
                            toastMessage.setValue(ReadingRecordViewModel.this.getString(ReaderApplicationLike.getContext(), R.string.user_reading_record_add_error));
                        }
                    }
                });
        addDisposable((GlobalErrorObserver<Boolean>) disposable);
    }

    /**
     * Emits one event per audio book, so three records with two audio books send two events; null
     * or empty input sends none.
     */
    public final void reportAudioBookJoin(List<ReadingRecordEntity> entities) {
        if (entities != null && entities.size() > 0) {
            for (ReadingRecordEntity entity : entities) {
                if (entity.isAudioBook()) {
                    ClickEventTracker.trackEvent("audiobook_#_#_join");
                }
            }
        }
    }

    public void openRecord(final ReadingRecordEntity entity, final int position) {
        // Records not on the shelf are added first, and the open request then carries the record
        // entity with no book.
        if (!entity.inBookshelf) {
            List<ReadingRecordEntity> entities = new ArrayList<>();
            entities.add(entity);
            addCommonBooksToBookshelf(entities, new Runnable() {
                @Override
                public void run() {
                    ReadingRecordWrapper wrapper = new ReadingRecordWrapper(entity, null, position);
                    openRecordLiveData.setValue(wrapper);
                }
            });
            reportAudioBookJoin(entities);
        } else {
            // For records already on the shelf the stored CommonBook is looked up and the wrapper
            // carries that book with no entity; this stream is subscribed directly, not through
            // mViewModelManager.apply.
            Disposable disposable = recordModel.findCommonBookInShelf(entity)
                    .subscribeWith(new GlobalErrorObserver<CommonBook>() {
                        @Override
                        public void doOnNext(CommonBook book) {
                            ReadingRecordWrapper wrapper = new ReadingRecordWrapper(null, book, position);
                            openRecordLiveData.setValue(wrapper);
                        }

                        @Override
                        public void onError(Throwable e) {
                            toastMessage.setValue(ReadingRecordViewModel.this.getString(ReaderApplicationLike.getContext(), R.string.user_reading_record_open_error));
                        }
                    });
            addDisposable((GlobalErrorObserver<CommonBook>) disposable);
        }

    }

    public abstract Observable<List<ReadingRecordEntity>> fetchRecords();

    public void deleteSelectedRecords(final List<ReadingRecordEntity> selectEntity) {
        Observable<Boolean> observable = deleteRecords(selectEntity);
        Disposable disposable = mViewModelManager.apply(observable)
                .subscribeWith(new GlobalErrorObserver<Boolean>() {
                    @Override
                    public void doOnNext(Boolean aBoolean) {
                        // postValue hands the refresh to the main thread for later delivery, while
                        // showDeleteResult runs for both true and false so the subclass can report
                        // either outcome.
                        if (aBoolean) {
                            deleteRefreshLiveData.postValue(null);
                        }
                        showDeleteResult(aBoolean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Same split as the add flow: a KMBaseException's own message, otherwise
                        // the generic delete-error text; showDeleteResult is not called on this
                        // path.
                        if (throwable instanceof KMBaseException) {
                            toastMessage.setValue(throwable.getMessage());
                        } else {
                            toastMessage.setValue(ReadingRecordViewModel.this.getString(ReaderApplicationLike.getContext(), R.string.user_reading_record_delete_error));
                        }
                    }
                });
        addDisposable((GlobalErrorObserver<Boolean>) disposable);
    }

    public abstract void showDeleteResult(boolean deleteResult);

    /**
     * Must return a stream that emits whether the given records were deleted; true triggers the
     * list refresh.
     */
    public abstract Observable<Boolean> deleteRecords(List<ReadingRecordEntity> selectEntity);

    public MutableLiveData<String> getToastLiveData() {
        return toastMessage;
    }

    public MutableLiveData<ReadingRecordWrapper2> getRecordsLiveData() {
        return recordsLiveData;
    }

    public MutableLiveData<Void> getDeleteRefreshLiveData() {
        return deleteRefreshLiveData;
    }

    public MutableLiveData<ReadingRecordWrapper> getOpenRecordLiveData() {
        return openRecordLiveData;
    }

    public MutableLiveData<Void> getShelfRefreshLiveData() {
        return shelfRefreshLiveData;
    }
}
