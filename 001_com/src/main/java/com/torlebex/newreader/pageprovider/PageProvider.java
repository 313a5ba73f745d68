package com.torlebex.newreader.pageprovider;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.torlebex.qmreader.bookinfo.entity.KMChapter;
import com.torlebex.qmreader.reader.db.KMBookDBProvider;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmservice.reader.entity.BookMark;
import com.torlebex.qmservice.reader.entity.KMBook;

import io.reactivex.functions.Consumer;

import org.geometerplus.android.fbreader.FBReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Cuts the loaded chapters of a book into pages of the reading area's size and keeps them in
 * reading order: the pages of loaded chapters, chapter after chapter.
 */
public class PageProvider {
    private final List<KMChapter> chapters = new ArrayList<>();
    private final List<PageWrapper> pages = new ArrayList<>();
    private final TextPaint paint;
    private float lineSpacingMultiplier;
    private int pageWidth;
    private int pageHeight;
    private int currentPosition = -1;
    private KMBook book;
    private FBReader activity;
    private final List<BookMark> bookMarks = new ArrayList<>();

    public PageProvider(TextPaint paint, float lineSpacingMultiplier) {
        this.paint = paint;
        this.lineSpacingMultiplier = lineSpacingMultiplier;
    }

    public void setChapters(List<KMChapter> chapterList) {
        chapters.clear();
        chapters.addAll(chapterList);
        pages.clear();
    }

    public List<KMChapter> getChapters() {
        return chapters;
    }

    public void setPageSize(int width, int height) {
        this.pageWidth = width;
        this.pageHeight = height;
    }

    public boolean hasPageSize() {
        return pageWidth > 0 && pageHeight > 0;
    }

    public TextPaint getPaint() {
        return paint;
    }

    /**
     * Line height as a multiple of the font size; takes effect for chapters laid out after.
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
    }

    public float getLineSpacingMultiplier() {
        return lineSpacingMultiplier;
    }

    public int getCount() {
        return pages.size();
    }

    public void setActivity(FBReader activity) {
        this.activity = activity;
    }

    /**
     * The reading screen the pages are shown on.
     */
    public FBReader getActivity() {
        return activity;
    }

    /**
     * Adds or removes the bookmark of the page shown (the pull-down bookmark).
     */
    public void setBookmarked(boolean add) {
        updateBookmark(add);
    }

    public void setBook(KMBook book) {
        this.book = book;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public PageWrapper getCurrentPage() {
        return getPage(currentPosition);
    }

    /**
     * What the menus ask of the page shown: its type (1 a text page; 2, a purchase page, is not
     * made here) and its chapter. Null before a page is shown.
     */
    public PageData getCurrentPageData() {
        final PageWrapper page = getCurrentPage();
        return page == null ? null : new PageData(page.getPageType(), page.getChapter());
    }

    /**
     * Drops the laid-out pages (after a font change); the chapters are laid out again as they are
     * added back.
     */
    public void clearPages() {
        pages.clear();
        currentPosition = -1;
    }

    // ---- bookmarks: a mark holds its chapter and the text offset as its element index ----

    public void setBookMarks(List<BookMark> marks) {
        bookMarks.clear();
        bookMarks.addAll(marks);
        refreshContent();
    }

    public List<BookMark> getBookMarks() {
        return Collections.unmodifiableList(bookMarks);
    }

    private BookMark findBookMark(PageWrapper page) {
        for (BookMark mark : bookMarks) {
            if (page.getChapterId().equals(mark.getChapter_id()) && mark.getElement_index() >= page.getStartPosition()
                    && mark.getElement_index() < Math.max(page.getEndPosition(), page.getStartPosition() + 1)) {
                return mark;
            }
        }
        return null;
    }

    /**
     * Adds a bookmark at the start of the page shown, or removes the page's bookmarks, and stores
     * the change.
     */
    public void updateBookmark(boolean add) {
        PageWrapper page = getCurrentPage();
        if (page == null || page.isCover()) {
            return;
        }
        if (add) {
            if (findBookMark(page) != null) {
                return;
            }
            String content = page.getText().toString().trim();
            BookMark mark = new BookMark(page.getChapter().getBookId(), page.getChapterId(), page.getChapter().getChapterName(),
                    page.getChapterIndex(), 0, page.getStartPosition(),
                    content.length() > 60 ? content.substring(0, 60) : content, System.currentTimeMillis());
            bookMarks.add(mark);
            page.setBookmarked(true);
            ReaderDBHelper.getInstance().getKMBookDBProvider().updateKMBookMarks(Collections.singletonList(mark))
                    .subscribe(IGNORE, IGNORE_ERROR);
        } else {
            BookMark mark;
            while ((mark = findBookMark(page)) != null) {
                removeBookMark(mark);
            }
        }
    }

    public void removeBookMark(BookMark bookMark) {
        for (int i = bookMarks.size() - 1; i >= 0; i--) {
            if (bookMarks.get(i).getMarkKey().equals(bookMark.getMarkKey())) {
                bookMarks.remove(i);
            }
        }
        refreshContent();
        ((KMBookDBProvider) ReaderDBHelper.getInstance().getKMBookDBProvider()).deleteBookMark(bookMark)
                .subscribe(IGNORE, IGNORE_ERROR);
    }

    /**
     * Sets each laid-out page's bookmark flag from the marks.
     */
    public void refreshContent() {
        for (PageWrapper page : pages) {
            boolean marked = findBookMark(page) != null;
            if (marked != page.isBookmarked()) {
                page.setBookmarked(marked);
            }
        }
    }

    private static final Consumer<Boolean> IGNORE = new Consumer<Boolean>() {
        @Override
        public void accept(Boolean done) {
        }
    };

    private static final Consumer<Throwable> IGNORE_ERROR = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
        }
    };

    public PageWrapper getPage(int position) {
        return position >= 0 && position < pages.size() ? pages.get(position) : null;
    }

    public boolean isLoaded(int chapterIndex) {
        for (PageWrapper page : pages) {
            if (page.getChapterIndex() == chapterIndex) {
                return true;
            }
        }
        return false;
    }

    public boolean isLastPage(int position) {
        PageWrapper page = getPage(position);
        return page != null && page.isChapterLastPage() && page.getChapterIndex() == chapters.size() - 1;
    }

    /**
     * The position of the page of the chapter that holds the given text offset; -1 when the
     * chapter is not loaded.
     */
    public int positionOf(int chapterIndex, int offset) {
        int found = -1;
        for (int i = 0; i < pages.size(); i++) {
            PageWrapper page = pages.get(i);
            if (page.getChapterIndex() == chapterIndex) {
                if (found == -1 || page.getStartPosition() <= offset) {
                    found = i;
                }
            }
        }
        return found;
    }

    /**
     * Cuts the chapter's text (its title on the first lines) into pages and puts them in reading
     * order, the first chapter after the book's cover page. Returns the position of the first page
     * put in.
     */
    public int addChapter(int chapterIndex, String content) {
        KMChapter chapter = chapters.get(chapterIndex);
        String text = chapter.getChapterName() + "\n\n" + (content == null ? "" : content.trim());
        List<int[]> ranges = paginate(text);
        int insertAt = 0;
        while (insertAt < pages.size() && pages.get(insertAt).getChapterIndex() < chapterIndex) {
            insertAt++;
        }
        List<PageWrapper> chapterPages = new ArrayList<>(ranges.size());
        for (int i = 0; i < ranges.size(); i++) {
            chapterPages.add(new PageWrapper(chapter, chapterIndex, i, ranges.size(), text, ranges.get(i)[0], ranges.get(i)[1]));
        }
        for (PageWrapper page : chapterPages) {
            page.setBook(book);
            page.setBookmarked(findBookMark(page) != null);
        }
        if (chapterIndex == 0) {
            chapterPages.add(0, PageWrapper.cover(book));
        }
        pages.addAll(insertAt, chapterPages);
        return insertAt;
    }

    public int getChapterPageCount(int chapterIndex) {
        int count = 0;
        for (PageWrapper page : pages) {
            if (page.getChapterIndex() == chapterIndex) {
                count++;
            }
        }
        return count;
    }

    /**
     * Text ranges [start, end) that each fill one page.
     */
    private List<int[]> paginate(String text) {
        List<int[]> ranges = new ArrayList<>();
        StaticLayout layout = new StaticLayout(text, paint, pageWidth, Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier, 0f, false);
        int lineCount = layout.getLineCount();
        int firstLine = 0;
        while (firstLine < lineCount) {
            int top = layout.getLineTop(firstLine);
            int lastLine = firstLine;
            while (lastLine + 1 < lineCount && layout.getLineBottom(lastLine + 1) - top <= pageHeight) {
                lastLine++;
            }
            ranges.add(new int[]{layout.getLineStart(firstLine), layout.getLineEnd(lastLine)});
            firstLine = lastLine + 1;
        }
        if (ranges.isEmpty()) {
            ranges.add(new int[]{0, text.length()});
        }
        return ranges;
    }

    public static final class PageData {
        private final int pageType;
        private final KMChapter chapter;

        PageData(int pageType, KMChapter chapter) {
            this.pageType = pageType;
            this.chapter = chapter;
        }

        public int getPageType() {
            return pageType;
        }

        public KMChapter getChapter() {
            return chapter;
        }
    }
}
