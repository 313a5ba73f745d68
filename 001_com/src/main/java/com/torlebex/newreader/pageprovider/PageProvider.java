package com.torlebex.newreader.pageprovider;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.torlebex.qmreader.bookinfo.entity.KMChapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts the loaded chapters of a book into pages of the reading area's size and keeps them in
 * reading order: the pages of loaded chapters, chapter after chapter.
 */
public class PageProvider {
    private final List<KMChapter> chapters = new ArrayList<>();
    private final List<PageWrapper> pages = new ArrayList<>();
    private final TextPaint paint;
    private final float lineSpacingMultiplier;
    private int pageWidth;
    private int pageHeight;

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

    public float getLineSpacingMultiplier() {
        return lineSpacingMultiplier;
    }

    public int getCount() {
        return pages.size();
    }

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
     * order. Returns the position of its first page.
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
}
