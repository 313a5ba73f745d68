package com.torlebex.qmuser.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalsavel.mobad.util.FileUtils;
import com.torlebex.qmuser.model.entity.CacheRubbishBean;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import unnamed.AppContextHolder;
import unnamed.BookCacheManager;
import unnamed.StoragePathUtils;

/**
 * The clear-cache page: measures the book cache (the app's KmxsReader folder) and the ad cache
 * (the ad SDK's cache folder) off the main thread, and deletes a cache's files on request. Each
 * result arrives as a CacheRubbishBean.
 */
public class ClearCacheViewModel extends ViewModel {
    public static final String TYPE_BOOK = "book_cache";
    public static final String TYPE_AD = "ad_cache";

    private final MutableLiveData<CacheRubbishBean> cacheSizeData = new MutableLiveData<>();
    private final MutableLiveData<CacheRubbishBean> cacheCleanedData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MutableLiveData<CacheRubbishBean> getCacheSizeData() {
        return cacheSizeData;
    }

    public MutableLiveData<CacheRubbishBean> getCacheCleanedData() {
        return cacheCleanedData;
    }

    public void loadCacheSizes() {
        Context context = AppContextHolder.getContext();
        measure(TYPE_BOOK, new File(StoragePathUtils.getExternalRootPath(context), "KmxsReader"), false, cacheSizeData);
        measure(TYPE_AD, FileUtils.getCacheDir(context), false, cacheSizeData);
    }

    /**
     * Deletes the cache's files; the book cache also drops the chapters kept in memory.
     */
    public void clearCache(CacheRubbishBean bean) {
        if (TYPE_BOOK.equals(bean.getType())) {
            BookCacheManager.clearCache();
        }
        measure(bean.getType(), bean.getDir(), true, cacheCleanedData);
    }

    private void measure(final String type, final File dir, final boolean delete,
                         final MutableLiveData<CacheRubbishBean> target) {
        disposables.add(Observable.fromCallable(() -> {
                    if (delete) {
                        deleteFiles(dir);
                    }
                    long size = sizeOf(dir);
                    return new CacheRubbishBean(type, dir, size, FileUtils.getFileSize(size));
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(target::setValue, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            size += sizeOf(children[i]);
        }
        return size;
    }

    /**
     * Deletes every file under dir; the folders stay, so the app's writers find them.
     */
    private static void deleteFiles(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            if (children[i].isDirectory()) {
                deleteFiles(children[i]);
            } else {
                children[i].delete();
            }
        }
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
