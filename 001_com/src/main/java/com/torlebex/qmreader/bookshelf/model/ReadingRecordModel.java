package com.torlebex.qmreader.bookshelf.model;

import com.torlebex.qmreader.bookshelf.model.entity.ReadingRecordEntity;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmreader.reader.db.interfaces.IKMBookDBProvider;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmservice.reader.entity.KMBookRecord;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of the record screen, from the reader's database: the browse history (every book
 * read, last read first) and the shelf history (the books on the shelf with where they were left).
 */
public class ReadingRecordModel {

    private IKMBookDBProvider provider() {
        return ReaderDBHelper.getInstance().getKMBookDBProvider();
    }

    public Observable<List<ReadingRecordEntity>> getBrowseCommonRecord() {
        return Observable.zip(provider().queryAllBookRecords(), provider().queryAllBookIds(),
                new BiFunction<List<KMBookRecord>, List<String>, List<ReadingRecordEntity>>() {
                    @Override
                    public List<ReadingRecordEntity> apply(List<KMBookRecord> records, List<String> shelfIds) {
                        List<ReadingRecordEntity> entities = new ArrayList<>(records.size());
                        for (KMBookRecord record : records) {
                            entities.add(new ReadingRecordEntity(record.getBookId(), record.getBookName(), record.getBookAuthor(),
                                    record.getBookType(), record.getBookChapterId(), record.getBookChapterName(),
                                    record.getBookLastChapterId(), record.getBookImageLink(), record.getBookVersion(),
                                    record.getBookCorner(), "", String.valueOf(record.getBookTimestamp()),
                                    shelfIds.contains(record.getBookId()), "", ""));
                        }
                        return entities;
                    }
                });
    }

    public Observable<List<ReadingRecordEntity>> getBookshelfCommonRecord() {
        return provider().queryAllBooks().map(new Function<List<KMBook>, List<ReadingRecordEntity>>() {
            @Override
            public List<ReadingRecordEntity> apply(List<KMBook> books) {
                List<ReadingRecordEntity> entities = new ArrayList<>(books.size());
                for (KMBook book : books) {
                    entities.add(new ReadingRecordEntity(book.getBookId(), book.getBookName(), book.getBookAuthor(),
                            String.valueOf(book.getBookType()), book.getBookChapterId(), book.getBookChapterName(),
                            book.getBookLastChapterId(), book.getBookImageLink(), book.getBookVersion(), 0, "", "",
                            true, "", ""));
                }
                return entities;
            }
        });
    }

    private static List<String> idsOf(List<ReadingRecordEntity> entities) {
        List<String> ids = new ArrayList<>(entities.size());
        for (ReadingRecordEntity entity : entities) {
            ids.add(entity.bookId);
        }
        return ids;
    }

    public Observable<Boolean> deleteCommonBrowseRecord(List<ReadingRecordEntity> entities) {
        return provider().deleteBookRecords(idsOf(entities));
    }

    /**
     * Takes the books off the shelf.
     */
    public Observable<Boolean> deleteCommonBookshelfRecord(List<ReadingRecordEntity> entities) {
        return provider().deleteAllTypeBooks(idsOf(entities));
    }

    public static KMBook toKMBook(ReadingRecordEntity entity) {
        KMBook book = new KMBook();
        book.setBookId(entity.bookId);
        book.setBookName(entity.title);
        book.setBookAuthor(entity.author);
        book.setBookType(entity.type);
        book.setBookImageLink(entity.imageUrl);
        book.setBookChapterId(entity.latest_read_chapter_id);
        book.setBookChapterName(entity.latest_read_chapter_name);
        book.setBookLastChapterId(entity.latest_chapter_id);
        book.setBookVersion(entity.version);
        return book;
    }

    public Observable<Boolean> addCommonBookToBookshelf(List<ReadingRecordEntity> entities) {
        List<KMBook> books = new ArrayList<>(entities.size());
        for (ReadingRecordEntity entity : entities) {
            books.add(toKMBook(entity));
        }
        return provider().insertBooks(books);
    }

    public Observable<CommonBook> findCommonBookInShelf(ReadingRecordEntity entity) {
        return provider().queryBook(entity.bookId, (String) null).map(new Function<KMBook, CommonBook>() {
            @Override
            public CommonBook apply(KMBook book) {
                return new CommonBook(book, "0");
            }
        });
    }
}
