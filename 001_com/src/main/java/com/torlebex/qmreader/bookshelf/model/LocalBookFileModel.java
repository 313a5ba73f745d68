package com.torlebex.qmreader.bookshelf.model;

import android.net.Uri;
import android.os.Environment;

import com.torlebex.qmreader.bookshelf.model.entity.LocalBookFileEntity;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmreader.reader.db.interfaces.IKMBookDBProvider;
import com.torlebex.qmservice.reader.entity.KMBook;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * The phone's book files for local import: a folder's sub-folders and books, or the books found
 * anywhere in the external storage grouped by age (1 within a day, 2 within a month, 3 older), each
 * marked when it is on the shelf already; and putting chosen files on the shelf.
 */
public class LocalBookFileModel {
    private static final String[] BOOK_TYPES = {"txt", "epub", "mobi"};
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final int MAX_SCAN_DEPTH = 6;

    private IKMBookDBProvider provider() {
        return ReaderDBHelper.getInstance().getKMBookDBProvider();
    }

    public Flowable<List<LocalBookFileEntity>> getMobileFileList(final File dir) {
        return Flowable.fromCallable(new Callable<List<LocalBookFileEntity>>() {
            @Override
            public List<LocalBookFileEntity> call() {
                Set<String> shelf = shelfPaths();
                List<LocalBookFileEntity> dirs = new ArrayList<>();
                List<LocalBookFileEntity> books = new ArrayList<>();
                File[] files = dir == null ? null : dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isHidden()) {
                            continue;
                        }
                        if (file.isDirectory()) {
                            LocalBookFileEntity entity = entity(file, shelf);
                            File[] children = file.listFiles();
                            entity.setCount(children == null ? 0 : children.length);
                            dirs.add(entity);
                        } else if (bookType(file) != null) {
                            books.add(entity(file, shelf));
                        }
                    }
                }
                Comparator<LocalBookFileEntity> byName = new Comparator<LocalBookFileEntity>() {
                    @Override
                    public int compare(LocalBookFileEntity a, LocalBookFileEntity b) {
                        return a.getFileName().compareToIgnoreCase(b.getFileName());
                    }
                };
                Collections.sort(dirs, byName);
                Collections.sort(books, byName);
                dirs.addAll(books);
                return dirs;
            }
        });
    }

    public Flowable<List<LocalBookFileEntity>> getMobileIntelligenceBookFileList() {
        return Flowable.fromCallable(new Callable<List<LocalBookFileEntity>>() {
            @Override
            public List<LocalBookFileEntity> call() {
                Set<String> shelf = shelfPaths();
                List<LocalBookFileEntity> books = new ArrayList<>();
                scan(Environment.getExternalStorageDirectory(), 0, shelf, books);
                long now = System.currentTimeMillis();
                for (LocalBookFileEntity entity : books) {
                    long age = now - entity.getModifiedDate();
                    entity.setDateType(age <= DAY ? 1 : age <= 30 * DAY ? 2 : 3);
                }
                Collections.sort(books, new Comparator<LocalBookFileEntity>() {
                    @Override
                    public int compare(LocalBookFileEntity a, LocalBookFileEntity b) {
                        return a.getModifiedDate() == b.getModifiedDate() ? 0 : a.getModifiedDate() > b.getModifiedDate() ? -1 : 1;
                    }
                });
                return books;
            }
        });
    }

    public Observable<Boolean> addToBookshelf(List<LocalBookFileEntity> entities) {
        List<String> paths = new ArrayList<>(entities.size());
        for (LocalBookFileEntity entity : entities) {
            paths.add(entity.getFilePath());
        }
        return provider().insertLocalBook(paths);
    }

    public Observable<Boolean> addToBookshelf(Uri uri) {
        return provider().insertLocalBook(uri).map(new Function<KMBook, Boolean>() {
            @Override
            public Boolean apply(KMBook book) {
                return book != null;
            }
        });
    }

    private void scan(File dir, int depth, Set<String> shelf, List<LocalBookFileEntity> books) {
        File[] files = dir == null || depth > MAX_SCAN_DEPTH ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isHidden()) {
                continue;
            }
            if (file.isDirectory()) {
                scan(file, depth + 1, shelf, books);
            } else if (bookType(file) != null) {
                books.add(entity(file, shelf));
            }
        }
    }

    private Set<String> shelfPaths() {
        Set<String> paths = new HashSet<>();
        List<KMBook> books = provider().queryBooks(1).blockingFirst(new ArrayList<KMBook>());
        for (KMBook book : books) {
            paths.add(book.getBookPath());
        }
        return paths;
    }

    private static String bookType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String type = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String bookType : BOOK_TYPES) {
            if (bookType.equals(type)) {
                return type;
            }
        }
        return null;
    }

    private static LocalBookFileEntity entity(File file, Set<String> shelf) {
        LocalBookFileEntity entity = new LocalBookFileEntity();
        entity.setFileName(file.getName());
        entity.setFilePath(file.getAbsolutePath());
        entity.setDir(file.isDirectory());
        entity.setHidden(file.isHidden());
        entity.setCanRead(file.canRead());
        entity.setCanWrite(file.canWrite());
        entity.setModifiedDate(file.lastModified());
        if (!file.isDirectory()) {
            entity.setFileSize(file.length());
            entity.setFileType(bookType(file));
            entity.setInLocalShelf(shelf.contains(file.getAbsolutePath()));
        }
        return entity;
    }
}
