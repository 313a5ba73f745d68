/*
 * Backs the local-file import screen around one LocalBookFileModel. Book files are found either by
 * scanning a chosen directory or by the model's own device-wide search, and both return Flowables
 * that do their work on io threads and deliver results on the main thread for the caller to
 * subscribe. Books are added by one of two routes: a list of scanned entries, returned as an
 * unsubscribed Observable, or a single Uri, which this class subscribes itself and reports only as
 * a message on messageLiveData.
 */
package com.torlebex.qmreader.bookshelf.viewmodel;

import android.net.Uri;

import com.torlebex.qmreader.bookshelf.model.LocalBookFileModel;
import com.torlebex.qmreader.bookshelf.model.entity.LocalBookFileEntity;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmsdk.base.exception.KMBaseException;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import unnamed.R;

public class LocalImportViewModel extends KMBaseViewModel {
    /**
     * Created in the instance initializer, so it exists before any constructor body of this class
     * or a subclass runs.
     */
    public LocalBookFileModel bookFileModel;

    {
        bookFileModel = new LocalBookFileModel();
    }

    /**
     * Returns the model's stream with no schedulers applied, so the caller picks the threads and
     * must subscribe for the add to happen.
     */
    public Observable<Boolean> addBooksToBookshelf(List<LocalBookFileEntity> localBookFileEntities) {
        return bookFileModel.addToBookshelf(localBookFileEntities);
    }

    /**
     * Nothing is returned to the caller; the outcome arrives only as a message string on
     * messageLiveData.
     */
    public void importBooks(Uri uri) {
        // The import runs on an io thread while both callbacks run on the main thread, which is
        // what lets them use setValue on the LiveData.
        Disposable subscribe = bookFileModel.addToBookshelf(uri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            messageLiveData.setValue(getString(ReaderApplicationLike.getContext(), R.string.bookshelf_local_import_file_toast_remind_success));
                        } else {
                            messageLiveData.setValue(getString(ReaderApplicationLike.getContext(), R.string.bookshelf_local_import_file_toast_remind_fail));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A KMBaseException carries its own user-facing message, shown as is; any
                        // other error falls back to the generic failure text.
                        if (throwable instanceof KMBaseException) {
                            messageLiveData.setValue(throwable.getMessage());
                        } else {
                            messageLiveData.setValue(getString(ReaderApplicationLike.getContext(), R.string.bookshelf_local_import_file_toast_remind_fail));
                        }
                    }
                });
        // The subscription is handed to the base class through addDisposable rather than kept in a
        // field.
        addDisposable(subscribe);
    }

    public Flowable<List<LocalBookFileEntity>> scanFileList(File file) {
        return bookFileModel.getMobileFileList(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<List<LocalBookFileEntity>> getIntelligenceBookFiles() {
        return bookFileModel.getMobileIntelligenceBookFileList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
