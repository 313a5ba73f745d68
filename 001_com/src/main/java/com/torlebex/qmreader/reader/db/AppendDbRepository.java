/*
 * Deletes a batch of books: for each non-null book it drops that book's cache entry and removes
 * its file, then deletes the stored chapter records for all collected ids in one call and finally
 * clears the whole book cache. A null or empty list skips straight to clearing the cache.
 * getAppRunModel only passes through the run model reported by the user bridge.
 */
package com.torlebex.qmreader.reader.db;

import android.text.TextUtils;

import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.FileUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRepository;
import unnamed.BookCacheManager;

class AppendDbRepository extends BaseRepository {

    public AppendDbRepository() {
    }

    public int getAppRunModel() {
        return BridgeManager.getAppUserBridge().getAppRunModel();
    }

    /**
     * Order matters here: per-book cache and file removal come first, the chapter rows are deleted
     * once with every collected id, and the global cache clear runs last on both the empty and the
     * normal path.
     */
    public void deleteBooksSync(List<KMBook> books) {
        if (books == null || books.size() <= 0) {
            BookCacheManager.clearCache();
            return;
        }

        List<String> bookIds = new ArrayList<>(books.size());
        for (KMBook book : books) {
            if (book == null) {
                continue;
            }

            String bookId = book.getBookId();
            bookIds.add(bookId);
            BookCacheManager.deleteCache(book.getBookId(), book.getBookType());
            // A non-local book has its stored path deleted with no further check; local books take
            // the branch below instead.
            if (!book.isLocalBook()){
                FileUtil.deleteFile(book.getBookPath());
            }
            if (book.isLocalBook()) {
                // 如果是本地书，删除本地书文件
                String bookPath = book.getBookPath();
                // A local book file is deleted only when its path contains this app's package
                // name; any path outside it is left on disk, and an empty path is skipped.
                if (!TextUtils.isEmpty(bookPath) && bookPath.contains(ReaderApplicationLike.getContext()
                        .getPackageName())) {
                    FileUtil.deleteFile(bookPath);
                }

            }
        }

        // bookIds can only be empty here if every entry in the list was null, and then no chapter
        // delete is issued.
        if (!bookIds.isEmpty()) {
            // 删除数据库中缓存记录
            ReaderDBHelper.getInstance().getKMBookDBProvider().deleteChaptersSync(bookIds);
        }

        BookCacheManager.clearCache();
    }

}
