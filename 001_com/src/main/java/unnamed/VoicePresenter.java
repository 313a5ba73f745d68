package unnamed;

import com.torlebex.qmreader.bookinfo.entity.KMChapter;
import com.torlebex.qmservice.reader.entity.CommonBook;

import java.util.ArrayList;
import java.util.List;

/**
 * What the voice service plays: the book, its chapters, the chapter playing and the speed
 * (1.0 normal).
 */
public class VoicePresenter {
    private final List<KMChapter> chapters = new ArrayList<>();
    private CommonBook book;
    private int chapterIndex;
    private float speed = 1.0f;
    private AudioBookInfo audioBookInfo;
    private boolean promptSuppressed;

    /**
     * When set, a coin voice prompt plays only for a stage above the last one prompted.
     */
    public boolean isPromptSuppressed() {
        return promptSuppressed;
    }

    public void setPromptSuppressed(boolean promptSuppressed) {
        this.promptSuppressed = promptSuppressed;
    }

    public AudioBookInfo getAudioBookInfo() {
        return audioBookInfo;
    }

    public void setAudioBookInfo(AudioBookInfo audioBookInfo) {
        this.audioBookInfo = audioBookInfo;
    }

    /**
     * The index of the album chapter in the album playing, -1 when it is not there.
     */
    public int getChapterIndex(String chapterId) {
        if (audioBookInfo != null && audioBookInfo.getChapterList() != null && chapterId != null) {
            for (int i = 0; i < audioBookInfo.getChapterList().size(); i++) {
                if (chapterId.equals(audioBookInfo.getChapterList().get(i).getChapterId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public CommonBook getBook() {
        return book;
    }

    public void setBook(CommonBook book) {
        this.book = book;
    }

    public List<KMChapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<KMChapter> list) {
        chapters.clear();
        chapters.addAll(list);
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public KMChapter getChapter() {
        return chapterIndex >= 0 && chapterIndex < chapters.size() ? chapters.get(chapterIndex) : null;
    }

    /**
     * The speed of audio books and of read-aloud books; one speed serves both here.
     */
    public float getSpeed(boolean audioBook) {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isLastChapter() {
        return chapterIndex >= chapters.size() - 1;
    }

    public boolean isFirstChapter() {
        return chapterIndex <= 0;
    }
}
