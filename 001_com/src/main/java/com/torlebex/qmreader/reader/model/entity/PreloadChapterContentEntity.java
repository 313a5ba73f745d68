package com.torlebex.qmreader.reader.model.entity;

import java.util.List;

/**
 * The contents of the chapters fetched ahead of reading.
 */
public class PreloadChapterContentEntity {
    public List<ChapterContentEntity> chapters;

    public List<ChapterContentEntity> getChapters() {
        return chapters;
    }
}
