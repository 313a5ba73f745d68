package com.torlebex.qmreader.reader.model;

import com.torlebex.qmservice.reader.entity.BookMark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.BookmarkItem;

/**
 * Orders bookmarks by place in the book (chapter, then offset): ascending, or newest place first.
 */
public final class ReadBookmarkModel {
    private static final Comparator<BookMark> BY_PLACE = new Comparator<BookMark>() {
        @Override
        public int compare(BookMark a, BookMark b) {
            int diff = Integer.compare(a.getChapterIndex(), b.getChapterIndex());
            if (diff != 0) {
                return diff;
            }
            diff = Integer.compare(a.getParagraph_index(), b.getParagraph_index());
            return diff != 0 ? diff : Integer.compare(a.getElement_index(), b.getElement_index());
        }
    };

    private ReadBookmarkModel() {
    }

    public static List<BookmarkItem> sortBookMark(List<BookMark> bookMarks, boolean ascending) {
        List<BookmarkItem> items = new ArrayList<>();
        if (bookMarks == null) {
            return items;
        }
        for (BookMark mark : bookMarks) {
            items.add(new BookmarkItem(mark, mark.getChapter_name()));
        }
        return sortBookMarkWrapper(items, ascending);
    }

    public static List<BookmarkItem> sortBookMarkWrapper(List<BookmarkItem> items, boolean ascending) {
        List<BookmarkItem> sorted = items == null ? new ArrayList<BookmarkItem>() : new ArrayList<>(items);
        Collections.sort(sorted, new Comparator<BookmarkItem>() {
            @Override
            public int compare(BookmarkItem a, BookmarkItem b) {
                return BY_PLACE.compare(a.getBookMark(), b.getBookMark());
            }
        });
        if (!ascending) {
            Collections.reverse(sorted);
        }
        return sorted;
    }
}
