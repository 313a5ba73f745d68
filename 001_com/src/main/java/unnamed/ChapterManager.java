/*
 * Defines a paged collection of chapter ad results: chapters are added or removed, a load window
 * is set around a center index, and results are read by position or observed through
 * getChapterLiveData.
 */
package unnamed;

import com.torlebex.qmreader.bookinfo.entity.KMChapter;

import java.util.List;

public interface ChapterManager extends PageListener {
    /**
     * append chapter list at current collection
     */
    boolean addChapters(List<KMChapter> chapters);

    @Override
    void onDestroy();

    void release();

    void clear();


    /**
     * Returns the manager, so this call can chain with setCurrentIndex.
     */
    ChapterManager setLoadRange(int center, int preStart, int preEnd, int chapterCapacity);

    boolean removeChapters(Integer... chapters);

    ChapterManager setCurrentIndex(int index);

    int getCurrentIndex();

    ObservableData<AdResult> getChapterLiveData();

    int getChapterCount();

    AdResult getChapter(int position);

    boolean isLoaded(int index);
    void loadChapter(int index);
    boolean isDownloaded(int index);
}
