package unnamed;

import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmservice.reader.entity.CommonBook;

import java.util.List;

/**
 * The album being listened to: the book, its chapters, the chapter playing, that chapter's audio
 * address and whether the album has captions (audio with pictures and text).
 */
public class AudioBookInfo {
    private final CommonBook book;
    private final List<CommonChapter> chapterList;
    private int currentIndex;
    private String voiceUrl;
    private final boolean captions;

    public AudioBookInfo(CommonBook book, List<CommonChapter> chapterList, int currentIndex, boolean captions) {
        this.book = book;
        this.chapterList = chapterList;
        this.currentIndex = currentIndex;
        this.captions = captions;
    }

    public CommonBook getBook() {
        return book;
    }

    public List<CommonChapter> getChapterList() {
        return chapterList;
    }

    public CommonChapter getCurrentChapter() {
        return chapterList != null && currentIndex >= 0 && currentIndex < chapterList.size() ? chapterList.get(currentIndex) : null;
    }

    public String getCurrentChapterId() {
        CommonChapter chapter = getCurrentChapter();
        return chapter == null ? "" : chapter.getChapterId();
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public boolean hasCaptions() {
        return captions;
    }
}
