package com.torlebex.qmreader.reader.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torlebex.qmreader.bookinfo.DatabaseRoom;
import com.torlebex.qmreader.bookinfo.RowDao;
import com.torlebex.qmreader.bookinfo.entity.AudioChapter;
import com.torlebex.qmreader.bookinfo.entity.CloudAudioBookInfo;
import com.torlebex.qmreader.bookinfo.entity.CloudBook;
import com.torlebex.qmreader.bookinfo.entity.CloudKMBookInfo;
import com.torlebex.qmreader.bookinfo.entity.KMBookGroup;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.db.interfaces.IKMBookDBProvider;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.AudioHistory;
import com.torlebex.qmservice.reader.entity.BookMark;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmservice.reader.entity.KMBookRecord;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The reader's books, records, chapters, groups, bookmarks and shelf changes in DatabaseRoom; the
 * audio parts are the audio providers'. Every Observable runs its work on the io scheduler.
 */
public class KMBookDBProvider extends BaseDaoProvider implements IKMBookDBProvider {
    /**
     * Book type of a file imported from the device.
     */
    public static final String LOCAL_BOOK_TYPE = "1";
    private static final String[] BOOK_COLUMNS = {"book_id", "book_type", "book_path", "symbol_id", "group_id", "updated", "json"};
    private static final String BOOK_ORDER = "updated DESC";

    private final RowDao rowDao;
    private final Gson gson = new Gson();
    private final AudioBookDaoProvider audioBookProvider = new AudioBookDaoProvider();
    private final AudioHistoryDaoProvider audioHistoryProvider = new AudioHistoryDaoProvider();
    private final AudioChapterDaoProvider audioChapterProvider = new AudioChapterDaoProvider();
    private final AppendDbRepository appendDbRepository = new AppendDbRepository();

    public KMBookDBProvider() {
        rowDao = mDatabaseRoom.getRowDao();
    }

    // ---- rows ----

    private static String placeholders(int count) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < count; i++) {
            marks.append(i == 0 ? "?" : ",?");
        }
        return marks.toString();
    }

    private List<KMBook> toBooks(List<String> rows) {
        List<KMBook> books = new ArrayList<>(rows.size());
        for (String json : rows) {
            books.add(gson.fromJson(json, KMBook.class));
        }
        return books;
    }

    private KMBook firstBook(List<String> rows) {
        return rows.isEmpty() ? null : gson.fromJson(rows.get(0), KMBook.class);
    }

    /**
     * Online books are found by their id, local books by their file path.
     */
    private static String symbolOf(KMBook book) {
        return book.isLocalBook() ? book.getBookPath() : book.getBookId();
    }

    private long putBook(KMBook book, String conflict, long updated) {
        book.setBookInBookshelf(true);
        return rowDao.insert(DatabaseRoom.TABLE_BOOK, conflict, BOOK_COLUMNS, new Object[]{book.getBookId(),
                String.valueOf(book.getBookType()), book.getBookPath(), symbolOf(book), 0, updated, gson.toJson(book)});
    }

    private int rewriteBook(KMBook book, boolean touch) {
        if (touch) {
            return rowDao.update(DatabaseRoom.TABLE_BOOK, new String[]{"updated", "json"},
                    new Object[]{System.currentTimeMillis(), gson.toJson(book)}, "book_id = ?", book.getBookId());
        }
        return rowDao.update(DatabaseRoom.TABLE_BOOK, new String[]{"json"}, new Object[]{gson.toJson(book)},
                "book_id = ?", book.getBookId());
    }

    private KMBook bookById(String bookId) {
        return firstBook(rowDao.queryJson(DatabaseRoom.TABLE_BOOK, "book_id = ?", null, bookId));
    }

    /**
     * Sets named fields in a stored book's JSON; fields KMBook lacks are dropped on reading.
     */
    private int editBook(String bookId, String[] names, Object[] values) {
        List<String> rows = rowDao.queryJson(DatabaseRoom.TABLE_BOOK, "book_id = ?", null, bookId);
        if (rows.isEmpty()) {
            return 0;
        }
        JsonObject json = gson.fromJson(rows.get(0), JsonObject.class);
        for (int i = 0; i < names.length; i++) {
            json.add(names[i], gson.toJsonTree(values[i]));
        }
        return rowDao.update(DatabaseRoom.TABLE_BOOK, new String[]{"json"}, new Object[]{json.toString()},
                "book_id = ?", bookId);
    }

    private LiveData<List<KMBook>> booksOnLiveData(String where, Object... args) {
        return Transformations.map(rowDao.queryJsonOnLiveData(DatabaseRoom.TABLE_BOOK, where, BOOK_ORDER, args),
                new Function<List<String>, List<KMBook>>() {
                    @Override
                    public List<KMBook> apply(List<String> rows) {
                        return toBooks(rows);
                    }
                });
    }

    private LiveData<KMBook> bookOnLiveData(String where, Object... args) {
        return Transformations.map(rowDao.queryJsonOnLiveData(DatabaseRoom.TABLE_BOOK, where, null, args),
                new Function<List<String>, KMBook>() {
                    @Override
                    public KMBook apply(List<String> rows) {
                        return firstBook(rows);
                    }
                });
    }

    // ---- books ----

    @Override
    public Observable<LiveData<List<KMBook>>> queryAllBooksOnLiveData() {
        return mTransformer.execute(new Callable<LiveData<List<KMBook>>>() {
            @Override
            public LiveData<List<KMBook>> call() {
                return booksOnLiveData(null);
            }
        });
    }

    /**
     * Young mode keeps no shelf of its own, so it shows the same books.
     */
    @Override
    public Observable<LiveData<List<KMBook>>> queryAllYoungBooks() {
        return queryAllBooksOnLiveData();
    }

    @Override
    public List<KMBook> queryAmountBooksSync(int amount) {
        return toBooks(rowDao.queryJson(DatabaseRoom.TABLE_BOOK, null, BOOK_ORDER + " LIMIT " + amount));
    }

    @Override
    public Observable<Boolean> insertBook(final KMBook bookItem) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return putBook(bookItem, "REPLACE", System.currentTimeMillis()) != -1;
            }
        });
    }

    @Override
    public Observable<Boolean> insertLocalBook(final List<String> filePaths) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int count = 0;
                for (String path : filePaths) {
                    if (putBook(localBook(path, new File(path).getName()), "REPLACE", System.currentTimeMillis()) != -1) {
                        count++;
                    }
                }
                return count > 0;
            }
        });
    }

    /**
     * Copies the file behind the uri into the app's book folder and puts it on the shelf.
     */
    @Override
    public Observable<KMBook> insertLocalBook(final Uri uri) {
        return mTransformer.execute(new Callable<KMBook>() {
            @Override
            public KMBook call() throws Exception {
                Context context = ReaderApplicationLike.getContext();
                String name = displayName(context, uri);
                File dir = new File(context.getFilesDir(), "books");
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IllegalStateException("no book folder");
                }
                File file = new File(dir, name);
                InputStream in = context.getContentResolver().openInputStream(uri);
                if (in == null) {
                    throw new IllegalStateException("cannot read " + uri);
                }
                try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = input.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                KMBook book = localBook(file.getAbsolutePath(), name);
                putBook(book, "REPLACE", System.currentTimeMillis());
                return book;
            }
        });
    }

    private static String displayName(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        return new File(cursor.getString(0)).getName();
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        String last = uri.getLastPathSegment();
        return TextUtils.isEmpty(last) ? "book.txt" : new File(last).getName();
    }

    private static KMBook localBook(String path, String fileName) {
        KMBook book = new KMBook();
        book.setBookId(path);
        book.setBookPath(path);
        book.setBookType(LOCAL_BOOK_TYPE);
        int dot = fileName.lastIndexOf('.');
        book.setBookName(dot > 0 ? fileName.substring(0, dot) : fileName);
        return book;
    }

    @Override
    public Observable<Boolean> updateBook(final KMBook bookItem) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rewriteBook(bookItem, false) == 1;
            }
        });
    }

    @Override
    public Observable<Boolean> updateBookDownloadState(final String bookId, String bookName, final int downloadState) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editBook(bookId, new String[]{"bookDownloadState"}, new Object[]{downloadState}) == 1;
            }
        });
    }

    @Override
    public Observable<List<KMBook>> queryBooks(final int bookType) {
        return mTransformer.execute(new Callable<List<KMBook>>() {
            @Override
            public List<KMBook> call() {
                return toBooks(rowDao.queryJson(DatabaseRoom.TABLE_BOOK, "book_type = ?", BOOK_ORDER, String.valueOf(bookType)));
            }
        });
    }

    @Override
    public Observable<List<KMBook>> queryBooks(final List<String> aBookIds) {
        return mTransformer.execute(new Callable<List<KMBook>>() {
            @Override
            public List<KMBook> call() {
                return toBooks(rowDao.queryJson(DatabaseRoom.TABLE_BOOK, "book_id IN (" + placeholders(aBookIds.size()) + ")",
                        BOOK_ORDER, aBookIds.toArray()));
            }
        });
    }

    @Override
    public Observable<KMBook> queryBook(final String bookId, final int bookType) {
        return mTransformer.execute(new Callable<KMBook>() {
            @Override
            public KMBook call() {
                return queryBookSync(bookId, bookType);
            }
        });
    }

    @Override
    public Observable<KMBook> queryBook(final String bookId, final String bookPath) {
        return mTransformer.execute(new Callable<KMBook>() {
            @Override
            public KMBook call() {
                return TextUtils.isEmpty(bookPath) ? bookById(bookId)
                        : firstBook(rowDao.queryJson(DatabaseRoom.TABLE_BOOK, "book_id = ? OR book_path = ?", null, bookId, bookPath));
            }
        });
    }

    @Override
    public KMBook queryBookSync(String bookId, int bookType) {
        return firstBook(rowDao.queryJson(DatabaseRoom.TABLE_BOOK, "book_id = ? AND book_type = ?", null, bookId,
                String.valueOf(bookType)));
    }

    @Override
    public Observable<List<KMBook>> queryBooksLike(final String text) {
        return mTransformer.execute(new Callable<List<KMBook>>() {
            @Override
            public List<KMBook> call() {
                return queryBooksLikeSync(text);
            }
        });
    }

    @Override
    public List<KMBook> queryBooksLikeSync(String text) {
        List<KMBook> result = new ArrayList<>();
        for (KMBook book : toBooks(rowDao.queryJson(DatabaseRoom.TABLE_BOOK, null, BOOK_ORDER))) {
            if ((book.getBookName() != null && book.getBookName().contains(text))
                    || (book.getBookAuthor() != null && book.getBookAuthor().contains(text))) {
                result.add(book);
            }
        }
        return result;
    }

    @Override
    public Observable<List<String>> queryAllBookIds() {
        return mTransformer.execute(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                return queryAllBookIdsSync();
            }
        });
    }

    @Override
    public Observable<List<String>> queryAllOnlineBookIds() {
        return mTransformer.execute(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                return rowDao.queryColumn(DatabaseRoom.TABLE_BOOK, "book_id", "book_type <> ?", BOOK_ORDER, LOCAL_BOOK_TYPE);
            }
        });
    }

    @Override
    public Observable<LiveData<List<String>>> queryAllBookIdsOnLiveData() {
        return mTransformer.execute(new Callable<LiveData<List<String>>>() {
            @Override
            public LiveData<List<String>> call() {
                return rowDao.queryColumnOnLiveData(DatabaseRoom.TABLE_BOOK, "book_id", null, BOOK_ORDER);
            }
        });
    }

    @Override
    public Observable<LiveData<KMBook>> queryKMBookOnLiveData(final String bookId, final String bookPath) {
        return mTransformer.execute(new Callable<LiveData<KMBook>>() {
            @Override
            public LiveData<KMBook> call() {
                return TextUtils.isEmpty(bookPath) ? bookOnLiveData("book_id = ?", bookId)
                        : bookOnLiveData("book_id = ? OR book_path = ?", bookId, bookPath);
            }
        });
    }

    @Override
    public Observable<LiveData<KMBook>> queryBookLiveData(String bookId, String bookPath) {
        return queryKMBookOnLiveData(bookId, bookPath);
    }

    @Override
    public Observable<List<KMBook>> queryAllBooks() {
        return mTransformer.execute(new Callable<List<KMBook>>() {
            @Override
            public List<KMBook> call() {
                return toBooks(rowDao.queryJson(DatabaseRoom.TABLE_BOOK, null, BOOK_ORDER));
            }
        });
    }

    /**
     * types: book types joined by ",", e.g. "0,1".
     */
    @Override
    public Observable<List<KMBook>> queryAllTypeBooks(final String types) {
        return mTransformer.execute(new Callable<List<KMBook>>() {
            @Override
            public List<KMBook> call() {
                List<String> typeList = Arrays.asList(types.split(","));
                return toBooks(rowDao.queryJson(DatabaseRoom.TABLE_BOOK, "book_type IN (" + placeholders(typeList.size()) + ")",
                        BOOK_ORDER, typeList.toArray()));
            }
        });
    }

    @Override
    public Observable<Boolean> deleteAllTypeBooks(final List<String> bookIds) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<KMBook> books = toBooks(rowDao.queryJson(DatabaseRoom.TABLE_BOOK,
                        "book_id IN (" + placeholders(bookIds.size()) + ")", null, bookIds.toArray()));
                return deleteBooksSync(books);
            }
        });
    }

    @Override
    public Observable<Boolean> deleteAllBooks() {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return deleteBooksSync(toBooks(rowDao.queryJson(DatabaseRoom.TABLE_BOOK, null, null)));
            }
        });
    }

    @Override
    public Observable<List<KMBook>> queryGroupBooks(final long groupId) {
        return mTransformer.execute(new Callable<List<KMBook>>() {
            @Override
            public List<KMBook> call() {
                return toBooks(rowDao.queryJson(DatabaseRoom.TABLE_BOOK, "group_id = ?", BOOK_ORDER, groupId));
            }
        });
    }

    @Override
    public Observable<List<KMBook>> queryBookReadBefore(final long lastReadingTime) {
        return mTransformer.execute(new Callable<List<KMBook>>() {
            @Override
            public List<KMBook> call() {
                return toBooks(rowDao.queryJson(DatabaseRoom.TABLE_BOOK, "updated < ?", BOOK_ORDER, lastReadingTime));
            }
        });
    }

    /**
     * Stores the book's reading position and makes it the last read.
     */
    @Override
    public Observable<Boolean> updateBookProgress(final KMBook bookItem) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rewriteBook(bookItem, true) == 1;
            }
        });
    }

    @Override
    public Observable<Boolean> updateBookSyncDate(final String bookId, final String fontSize, final String fontFamily) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editBook(bookId, new String[]{"fontSize", "fontFamily"}, new Object[]{fontSize, fontFamily}) == 1;
            }
        });
    }

    @Override
    public Observable<Boolean> insertBooks(final List<KMBook> aListBooks) {
        return insertBooks(false, aListBooks);
    }

    @Override
    public boolean deleteBooksSync(List<KMBook> books) {
        if (books == null || books.isEmpty()) {
            return false;
        }
        List<String> ids = new ArrayList<>(books.size());
        for (KMBook book : books) {
            if (book != null) {
                ids.add(book.getBookId());
            }
        }
        int count = ids.isEmpty() ? 0 : rowDao.delete(DatabaseRoom.TABLE_BOOK,
                "book_id IN (" + placeholders(ids.size()) + ")", ids.toArray());
        appendDbRepository.deleteBooksSync(books);
        return count == ids.size();
    }

    @Override
    public Observable<Boolean> updateBooksCorner(final List<KMBook> aListBooks) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int count = 0;
                for (KMBook book : aListBooks) {
                    count += rewriteBook(book, false);
                }
                return count == aListBooks.size();
            }
        });
    }

    @Override
    public Observable<Boolean> updateAudioBooksCorner(List<AudioBook> aListBooks) {
        return audioBookProvider.updateAudioBooks(aListBooks);
    }

    @Override
    public Observable<Boolean> updateBookLastChapterId(final KMBook bookItem) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                KMBook stored = bookById(bookItem.getBookId());
                if (stored == null) {
                    return false;
                }
                stored.setBookLastChapterId(bookItem.getBookLastChapterId());
                stored.setBookVersion(bookItem.getBookVersion());
                return rewriteBook(stored, false) == 1;
            }
        });
    }

    @Override
    public Observable<Boolean> updateBookVoiceId(final String bookId, final String voiceId) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editBook(bookId, new String[]{"voiceId"}, new Object[]{voiceId}) == 1;
            }
        });
    }

    @Override
    public Observable<Boolean> updateBookOverType(final String bookId, String bookName, final int bookOverType) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                KMBook stored = bookById(bookId);
                if (stored == null) {
                    return false;
                }
                stored.setBookOverType(bookOverType);
                return rewriteBook(stored, false) == 1;
            }
        });
    }

    @Override
    public List<String> queryBookPathsSync(String bookId) {
        return rowDao.queryColumn(DatabaseRoom.TABLE_BOOK, "book_path", "book_id = ?", null, bookId);
    }

    @Override
    public List<String> queryAllBookPathsSync() {
        return rowDao.queryColumn(DatabaseRoom.TABLE_BOOK, "book_path", "book_path IS NOT NULL", null);
    }

    @Override
    public Observable<KMBook> queryBookForPath(final String bookPath) {
        return mTransformer.execute(new Callable<KMBook>() {
            @Override
            public KMBook call() {
                return firstBook(rowDao.queryJson(DatabaseRoom.TABLE_BOOK, "book_path = ?", null, bookPath));
            }
        });
    }

    @Override
    public List<String> queryAllBookIdsSync() {
        return rowDao.queryColumn(DatabaseRoom.TABLE_BOOK, "book_id", null, BOOK_ORDER);
    }

    /**
     * The ids of the num books read last, joined by ",".
     */
    @Override
    public Observable<String> queryPreTenBookIds(final int num) {
        return mTransformer.execute(new Callable<String>() {
            @Override
            public String call() {
                return TextUtils.join(",", rowDao.queryColumn(DatabaseRoom.TABLE_BOOK, "book_id", null, BOOK_ORDER + " LIMIT " + num));
            }
        });
    }

    @Override
    public Observable<List<KMBook>> queryBooksByUpdated(final long updated) {
        return mTransformer.execute(new Callable<List<KMBook>>() {
            @Override
            public List<KMBook> call() {
                return toBooks(rowDao.queryJson(DatabaseRoom.TABLE_BOOK, "updated > ?", BOOK_ORDER, updated));
            }
        });
    }

    /**
     * Keeps the list's order as reading order: the first book gets the newest time.
     */
    @Override
    public Observable<Boolean> insertBooksWithStamp(final List<KMBook> books) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                long now = System.currentTimeMillis();
                int count = 0;
                for (int i = 0; i < books.size(); i++) {
                    if (putBook(books.get(i), "REPLACE", now - i) != -1) {
                        count++;
                    }
                }
                return count > 0;
            }
        });
    }

    @Override
    public Observable<Boolean> insertBookIgnore(final List<KMBook> books) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int count = 0;
                for (KMBook book : books) {
                    if (putBook(book, "IGNORE", System.currentTimeMillis()) != -1) {
                        count++;
                    }
                }
                return count > 0;
            }
        });
    }

    @Override
    public Observable<Boolean> updateCloudInfos(final List<CloudKMBookInfo> list) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int count = 0;
                for (CloudKMBookInfo info : list) {
                    KMBook stored = bookById(info.getBookId());
                    if (stored != null) {
                        stored.setBookChapterId(info.getChapterId());
                        stored.setBookChapterName(info.getChapterName());
                        count += rewriteBook(stored, false);
                    }
                }
                return count > 0;
            }
        });
    }

    @Override
    public Observable<Boolean> deleteBooks(final List<KMBook> books) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return deleteBooksSync(books);
            }
        });
    }

    @Override
    public Observable<KMBook> queryBook(final String symbolId) {
        return mTransformer.execute(new Callable<KMBook>() {
            @Override
            public KMBook call() {
                return queryBookSync(symbolId);
            }
        });
    }

    @Override
    public Observable<LiveData<KMBook>> queryKMBookOnLiveData(final String symbolId) {
        return mTransformer.execute(new Callable<LiveData<KMBook>>() {
            @Override
            public LiveData<KMBook> call() {
                return bookOnLiveData("symbol_id = ?", symbolId);
            }
        });
    }

    @Override
    public Observable<Boolean> insertBook(boolean isLocalBook, KMBook aListBook) {
        return insertBook(aListBook);
    }

    @Override
    public Observable<Boolean> insertBooks(boolean isLocalBook, final List<KMBook> aListBooks) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int count = 0;
                for (KMBook book : aListBooks) {
                    if (putBook(book, "REPLACE", System.currentTimeMillis()) != -1) {
                        count++;
                    }
                }
                return count > 0;
            }
        });
    }

    @Override
    public KMBook queryBookSync(String symbolId) {
        return firstBook(rowDao.queryJson(DatabaseRoom.TABLE_BOOK, "symbol_id = ?", null, symbolId));
    }

    // ---- reading records ----

    private long putRecord(KMBookRecord record, String conflict) {
        return rowDao.insert(DatabaseRoom.TABLE_RECORD, conflict, new String[]{"book_id", "updated", "json"},
                new Object[]{record.getBookId(), record.getBookTimestamp(), gson.toJson(record)});
    }

    private List<KMBookRecord> toRecords(List<String> rows) {
        List<KMBookRecord> records = new ArrayList<>(rows.size());
        for (String json : rows) {
            records.add(gson.fromJson(json, KMBookRecord.class));
        }
        return records;
    }

    @Override
    public Observable<Boolean> insertBookRecord(final KMBookRecord bookItem) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return putRecord(bookItem, "REPLACE") != -1;
            }
        });
    }

    @Override
    public Observable<Boolean> insertOrUpdateBookRecord(final KMBookRecord bookItem) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return putRecord(bookItem, "IGNORE") != -1;
            }
        });
    }

    @Override
    public Observable<Boolean> deleteBookRecords(final List<String> books) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowDao.delete(DatabaseRoom.TABLE_RECORD, "book_id IN (" + placeholders(books.size()) + ")",
                        books.toArray()) == books.size();
            }
        });
    }

    @Override
    public Observable<List<KMBookRecord>> queryAllBookRecords() {
        return mTransformer.execute(new Callable<List<KMBookRecord>>() {
            @Override
            public List<KMBookRecord> call() {
                return toRecords(rowDao.queryJson(DatabaseRoom.TABLE_RECORD, null, "updated DESC"));
            }
        });
    }

    @Override
    public Observable<KMBookRecord> queryBookRecord(final String aBookId) {
        return mTransformer.execute(new Callable<KMBookRecord>() {
            @Override
            public KMBookRecord call() {
                List<KMBookRecord> records = toRecords(rowDao.queryJson(DatabaseRoom.TABLE_RECORD, "book_id = ?", null, aBookId));
                return records.isEmpty() ? null : records.get(0);
            }
        });
    }

    @Override
    public Observable<Boolean> updateBookRecordCorner(final String bookId, String bookName, final int mCornerState) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<KMBookRecord> records = toRecords(rowDao.queryJson(DatabaseRoom.TABLE_RECORD, "book_id = ?", null, bookId));
                if (records.isEmpty()) {
                    return false;
                }
                KMBookRecord record = records.get(0);
                record.setBookCorner(mCornerState);
                return rowDao.update(DatabaseRoom.TABLE_RECORD, new String[]{"json"}, new Object[]{gson.toJson(record)},
                        "book_id = ?", bookId) == 1;
            }
        });
    }

    @Override
    public Observable<List<KMBookRecord>> queryHistoryBooksByUpdated(final long updated) {
        return mTransformer.execute(new Callable<List<KMBookRecord>>() {
            @Override
            public List<KMBookRecord> call() {
                return toRecords(rowDao.queryJson(DatabaseRoom.TABLE_RECORD, "updated > ?", "updated DESC", updated));
            }
        });
    }

    // ---- shelf changes for the cloud ----

    private static final String[] CLOUD_COLUMNS = {"book_id", "author", "operate_time", "json"};

    private long putCloudBook(CloudBook book) {
        return rowDao.insert(DatabaseRoom.TABLE_CLOUD, "REPLACE", CLOUD_COLUMNS, new Object[]{book.getBookId(),
                book.getAuthor() == null ? "" : book.getAuthor(), book.getOperateTime(), gson.toJson(book)});
    }

    private List<CloudBook> cloudBooks(String where, Object... args) {
        List<CloudBook> books = new ArrayList<>();
        for (String json : rowDao.queryJson(DatabaseRoom.TABLE_CLOUD, where, "operate_time", args)) {
            books.add(gson.fromJson(json, CloudBook.class));
        }
        return books;
    }

    @Override
    public Observable<LiveData<List<CloudBook>>> queryAllBookShelfChangesOnLiveData() {
        return mTransformer.execute(new Callable<LiveData<List<CloudBook>>>() {
            @Override
            public LiveData<List<CloudBook>> call() {
                return Transformations.map(rowDao.queryJsonOnLiveData(DatabaseRoom.TABLE_CLOUD, null, "operate_time"),
                        new Function<List<String>, List<CloudBook>>() {
                            @Override
                            public List<CloudBook> apply(List<String> rows) {
                                List<CloudBook> books = new ArrayList<>(rows.size());
                                for (String json : rows) {
                                    books.add(gson.fromJson(json, CloudBook.class));
                                }
                                return books;
                            }
                        });
            }
        });
    }

    @Override
    public Observable<List<CloudBook>> queryAllBookShelfChanges() {
        return mTransformer.execute(new Callable<List<CloudBook>>() {
            @Override
            public List<CloudBook> call() {
                return cloudBooks(null);
            }
        });
    }

    @Override
    public Observable<CloudBook> queryBookShelfChange(final String bookId, final String author) {
        return mTransformer.execute(new Callable<CloudBook>() {
            @Override
            public CloudBook call() {
                List<CloudBook> books = cloudBooks("book_id = ? AND author = ?", bookId, author == null ? "" : author);
                return books.isEmpty() ? null : books.get(0);
            }
        });
    }

    @Override
    public Observable<Boolean> insertBookshelfChange(final CloudBook bookshelfBook) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return putCloudBook(bookshelfBook) != -1;
            }
        });
    }

    @Override
    public Observable<Boolean> insertBookshelfChanges(final List<CloudBook> books) {
        return updateCloudBooks(books);
    }

    @Override
    public Observable<Boolean> updateBookshelfChanges(CloudBook cloudBook) {
        return insertBookshelfChange(cloudBook);
    }

    /**
     * Renames the group of the change with the given book id.
     */
    @Override
    public Observable<Boolean> updateBookshelfGroupName(final String newGroupName, final String newGroupName2, final String id,
                                                        final long groupId) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int count = 0;
                for (CloudBook book : cloudBooks("book_id = ?", id)) {
                    book.setGroupName(TextUtils.isEmpty(newGroupName) ? newGroupName2 : newGroupName);
                    book.setGroupId(groupId);
                    if (putCloudBook(book) != -1) {
                        count++;
                    }
                }
                return count > 0;
            }
        });
    }

    @Override
    public Observable<Boolean> updateBookshelfOperateTime(final String bookId, final String author, final long operateTime) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int count = 0;
                for (CloudBook book : cloudBooks("book_id = ? AND author = ?", bookId, author == null ? "" : author)) {
                    book.setOperateTime(operateTime);
                    if (putCloudBook(book) != -1) {
                        count++;
                    }
                }
                return count > 0;
            }
        });
    }

    @Override
    public Observable<Boolean> updateGroupNames(final List<String> bookIds, final String name, final long groupId) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int count = 0;
                for (CloudBook book : cloudBooks("book_id IN (" + placeholders(bookIds.size()) + ")", bookIds.toArray())) {
                    book.setGroupName(name);
                    book.setGroupId(groupId);
                    if (putCloudBook(book) != -1) {
                        count++;
                    }
                }
                return count > 0;
            }
        });
    }

    @Override
    public Observable<Boolean> updateCloudBooks(final List<CloudBook> aListBooks) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int count = 0;
                for (CloudBook book : aListBooks) {
                    if (putCloudBook(book) != -1) {
                        count++;
                    }
                }
                return count == aListBooks.size();
            }
        });
    }

    @Override
    public Observable<Boolean> deleteBookshelfChanges(final String bookId, final String author) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowDao.delete(DatabaseRoom.TABLE_CLOUD, "book_id = ? AND author = ?", bookId,
                        author == null ? "" : author) > 0;
            }
        });
    }

    @Override
    public Observable<Boolean> deleteBookshelfChangeList(final List<CloudBook> list) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int count = 0;
                for (CloudBook book : list) {
                    count += rowDao.delete(DatabaseRoom.TABLE_CLOUD, "book_id = ? AND author = ?", book.getBookId(),
                            book.getAuthor() == null ? "" : book.getAuthor());
                }
                return count == list.size();
            }
        });
    }

    @Override
    public Observable<Boolean> deleteAllBookshelfChanges() {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                rowDao.delete(DatabaseRoom.TABLE_CLOUD, null);
                return true;
            }
        });
    }

    // ---- chapters, groups, bookmarks ----

    @Override
    public boolean deleteChaptersSync(List<String> bookIds) {
        return rowDao.delete(DatabaseRoom.TABLE_CHAPTER, "book_id IN (" + placeholders(bookIds.size()) + ")",
                bookIds.toArray()) > 0;
    }

    @Override
    public Observable<List<KMBookGroup>> queryAllGroups() {
        return mTransformer.execute(new Callable<List<KMBookGroup>>() {
            @Override
            public List<KMBookGroup> call() {
                List<KMBookGroup> groups = new ArrayList<>();
                for (String json : rowDao.queryJson(DatabaseRoom.TABLE_GROUP, null, "group_id")) {
                    groups.add(gson.fromJson(json, KMBookGroup.class));
                }
                return groups;
            }
        });
    }

    @Override
    public Observable<Boolean> updateKMBookMarks(final List<BookMark> bookMarks) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int count = 0;
                for (BookMark mark : bookMarks) {
                    if (rowDao.insert(DatabaseRoom.TABLE_BOOKMARK, "REPLACE", new String[]{"book_id", "mark_key", "json"},
                            new Object[]{mark.getBook_id(), mark.getMarkKey(), gson.toJson(mark)}) != -1) {
                        count++;
                    }
                }
                return count == bookMarks.size();
            }
        });
    }

    /**
     * The book's bookmarks, in the order they were made.
     */
    public List<BookMark> queryBookMarksSync(String bookId) {
        List<BookMark> marks = new ArrayList<>();
        for (String json : rowDao.queryJson(DatabaseRoom.TABLE_BOOKMARK, "book_id = ?", null, bookId)) {
            marks.add(gson.fromJson(json, BookMark.class));
        }
        Collections.sort(marks, new java.util.Comparator<BookMark>() {
            @Override
            public int compare(BookMark a, BookMark b) {
                return Long.compare(a.getCreate_time(), b.getCreate_time());
            }
        });
        return marks;
    }

    public Observable<Boolean> deleteBookMark(final BookMark bookMark) {
        return mTransformer.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowDao.delete(DatabaseRoom.TABLE_BOOKMARK, "book_id = ? AND mark_key = ?",
                        bookMark.getBook_id(), bookMark.getMarkKey()) > 0;
            }
        });
    }

    // ---- audio: the audio providers ----

    @Override
    public Observable<Boolean> insertOrUpdateAudioHistory(AudioHistory audioHistory) {
        return audioHistoryProvider.insertOrUpdateAudioHistory(audioHistory);
    }

    @Override
    public Observable<List<AudioHistory>> queryAllAudioHistories() {
        return audioHistoryProvider.queryAllAudioHistories();
    }

    @Override
    public Observable<AudioHistory> queryAudioHistory(String bookId) {
        return audioHistoryProvider.queryAudioHistory(bookId);
    }

    @Override
    public Observable<Boolean> deleteAudioHistories(List<String> bookIds) {
        return audioHistoryProvider.deleteAudioHistories(bookIds);
    }

    @Override
    public Observable<Boolean> updateCornerType(String bookId, int cornerType) {
        return audioHistoryProvider.updateCornerType(bookId, cornerType);
    }

    @Override
    public Observable<Boolean> deleteAudioChapter(String albumId) {
        return audioChapterProvider.deleteAudioChapter(albumId);
    }

    @Override
    public boolean deleteAudioChaptersSync(List<String> albumIds) {
        return audioChapterProvider.deleteAudioChaptersSync(albumIds);
    }

    @Override
    public Observable<Boolean> deleteAudioChapter(List<String> albumIds) {
        return audioChapterProvider.deleteAudioChapter(albumIds);
    }

    @Override
    public Observable<Boolean> insertAudioChapters(List<AudioChapter> audioChapters) {
        return audioChapterProvider.insertAudioChapters(audioChapters);
    }

    @Override
    public Observable<List<AudioChapter>> queryAudioChapter(String albumId) {
        return audioChapterProvider.queryAudioChapter(albumId);
    }

    @Override
    public Observable<Boolean> updateAudioChapter(String albumId, String chapterId, String chapterName, int chapterIndex,
                                                  String freeType, int isListen) {
        return audioChapterProvider.updateAudioChapter(albumId, chapterId, chapterName, chapterIndex, freeType, isListen);
    }

    @Override
    public Observable<Boolean> updateAudioChapters(List<AudioChapter> chapters) {
        return audioChapterProvider.updateAudioChapters(chapters);
    }

    @Override
    public Observable<LiveData<List<AudioBook>>> queryAllAudioBooksOnLiveData() {
        return audioBookProvider.queryAllAudioBooksOnLiveData();
    }

    @Override
    public Observable<LiveData<List<AudioBook>>> queryAllYoungAudioBooksOnLiveData(int youngMode) {
        return audioBookProvider.queryAllYoungAudioBooksOnLiveData(youngMode);
    }

    @Override
    public Observable<LiveData<AudioBook>> queryBookOnLiveData(String albumId) {
        return audioBookProvider.queryBookOnLiveData(albumId);
    }

    @Override
    public Observable<List<AudioBook>> queryAllAudioBooks() {
        return audioBookProvider.queryAllAudioBooks();
    }

    @Override
    public Observable<List<String>> queryAllAudioBookIds() {
        return audioBookProvider.queryAllAudioBookIds();
    }

    @Override
    public Observable<AudioBook> queryAudioBook(String albumId) {
        return audioBookProvider.queryAudioBook(albumId);
    }

    @Override
    public Observable<AudioBook> queryAudioBook(String albumId, String teenager) {
        return audioBookProvider.queryAudioBook(albumId, teenager);
    }

    @Override
    public Observable<LiveData<List<String>>> queryAllAudioBookIdsOnLiveData() {
        return audioBookProvider.queryAllAudioBookIdsOnLiveData();
    }

    @Override
    public Observable<List<AudioBook>> queryAmountAudioBooks(int amount) {
        return audioBookProvider.queryAmountAudioBooks(amount);
    }

    @Override
    public Observable<List<String>> queryPreTenAudioBookIds(int num) {
        return audioBookProvider.queryPreTenAudioBookIds(num);
    }

    @Override
    public Observable<Boolean> insertAudioBook(AudioBook bookItem) {
        return audioBookProvider.insertAudioBook(bookItem);
    }

    @Override
    public Observable<Boolean> insertAudioBooks(List<AudioBook> listBooks) {
        return audioBookProvider.insertAudioBooks(listBooks);
    }

    @Override
    public Observable<Boolean> insertAudioBooksIgnoreTime(List<AudioBook> listBooks) {
        return audioBookProvider.insertAudioBooksIgnoreTime(listBooks);
    }

    @Override
    public Observable<Boolean> insertAudioBooksIgnore(List<AudioBook> listBooks) {
        return audioBookProvider.insertAudioBooksIgnore(listBooks);
    }

    @Override
    public Observable<Boolean> updateAudioBook(AudioBook bookItem) {
        return audioBookProvider.updateAudioBook(bookItem);
    }

    @Override
    public boolean deleteAlbumBookSync(List<String> albumIds) {
        return audioBookProvider.deleteAlbumBookSync(albumIds);
    }

    @Override
    public Observable<Boolean> deleteAlbumBook(List<String> albumIds) {
        return audioBookProvider.deleteAlbumBook(albumIds);
    }

    @Override
    public Observable<Boolean> deleteAllAlbums() {
        return audioBookProvider.deleteAllAlbums();
    }

    @Override
    public Observable<Boolean> updateAudioBooks(List<AudioBook> listBooks) {
        return audioBookProvider.updateAudioBooks(listBooks);
    }

    @Override
    public Observable<Boolean> updateAudioBookGroupId(List<String> albumIds, long groupId) {
        return audioBookProvider.updateAudioBookGroupId(albumIds, groupId);
    }

    @Override
    public Observable<Boolean> updateAudioBooksCloudInfo(List<CloudAudioBookInfo> list) {
        return audioBookProvider.updateAudioBooksCloudInfo(list);
    }

    @Override
    public Observable<List<AudioBook>> queryAudioBooks(List<String> albumIds) {
        return audioBookProvider.queryAudioBooks(albumIds);
    }

    @Override
    public Observable<List<AudioBook>> queryAudioBooksLike(String text) {
        return audioBookProvider.queryAudioBooksLike(text);
    }

    @Override
    public Observable<Boolean> updateAudioBookLastChapterId(String albumId, String chapterId, int version, int overType,
                                                            int totalChapterNum, long albumUpdateTime) {
        return audioBookProvider.updateAudioBookLastChapterId(albumId, chapterId, version, overType, totalChapterNum,
                albumUpdateTime);
    }

    @Override
    public Observable<Boolean> updateAudioBookProgress(String albumId, String chapterId, String chapterName,
                                                       int chapterIndex, long lastReadTime, String progress, int isFinished) {
        return audioBookProvider.updateAudioBookProgress(albumId, chapterId, chapterName, chapterIndex, lastReadTime,
                progress, isFinished);
    }

    @Override
    public Observable<Boolean> updateAudioBookOverType(String albumId, String overType) {
        return audioBookProvider.updateAudioBookOverType(albumId, overType);
    }

    @Override
    public Observable<List<AudioBook>> queryGroupAudioBooks(long groupId) {
        return audioBookProvider.queryGroupAudioBooks(groupId);
    }
}
