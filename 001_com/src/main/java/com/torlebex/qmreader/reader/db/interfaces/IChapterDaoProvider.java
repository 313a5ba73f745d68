package com.torlebex.qmreader.reader.db.interfaces;

import java.util.List;

/**
 * Stored chapter lists of text books.
 */
public interface IChapterDaoProvider {

    /**
     * Runs on the caller's thread; true when any chapter row was removed.
     */
    boolean deleteChaptersSync(List<String> bookIds);
}
