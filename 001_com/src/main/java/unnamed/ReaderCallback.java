/*
 * Defines the callbacks a reader view reports to its host: book, chapter and page changes,
 * scrolling and progress, setting changes, menu visibility, text selection, the start and end of
 * reading, timing, errors, toasts, brightness, ad results, captions, range selection, bookmark
 * removal and book opening. Two queries, for the back press and for whether a chapter can be read,
 * return a boolean. It also holds the int codes for error types, page modes and toast types, and
 * the result holder passed to onResult.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.torlebex.qmreader.album.entity.CaptionsUrlInfo;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.geometerplus.zlibrary.text.view.ZLTextPosition;

public interface ReaderCallback {

    int ERROR_TYPE_1 = 1;
    int ERROR_TYPE_2 = 2;
    int ERROR_TYPE_3 = 3;
    int ERROR_TYPE_4 = 4;
    int PAGE_MODE_0 = 0;
    int PAGE_MODE_1 = 1;
    int PAGE_MODE_2 = 2;
    int PAGE_MODE_3 = 3;
    int PAGE_MODE_4 = 4;
    /**
     * Each toast code equals its suffix; 7 to 9 are not defined.
     */
    int TOAST_TYPE_1 = 1;
    int TOAST_TYPE_2 = 2;
    int TOAST_TYPE_3 = 3;
    int TOAST_TYPE_4 = 4;
    int TOAST_TYPE_5 = 5;
    int TOAST_TYPE_6 = 6;
    int TOAST_TYPE_10 = 10;
    int TOAST_TYPE_11 = 11;
    int TOAST_TYPE_12 = 12;
    int TOAST_TYPE_13 = 13;
    int TOAST_TYPE_14 = 14;
    int TOAST_TYPE_15 = 15;
    int TOAST_TYPE_16 = 16;
    int TOAST_TYPE_17 = 17;
    int TOAST_TYPE_18 = 18;
    int TOAST_TYPE_19 = 19;
    int TOAST_TYPE_20 = 20;
    int TOAST_TYPE_21 = 21;
    int TOAST_TYPE_22 = 22;

    /**
     * These three annotations have no members and SOURCE retention, so they exist only in source
     * and are dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ToastType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface PageMode {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ErrorType {
    }

    /**
     * A result always carries the code given at construction; errorCode stays 0 and message stays
     * null until their setters are called.
     */
    class ResultInfo {
        public int code;
        public int errorCode;
        public String message;

        public ResultInfo(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getMessage() {
            return message;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    void onBookChanged(String id, String chapterId);

    void onChapterJump(long prevChapterId);

    void onPageChanged(int pageIndex);

    void onScroll(int page, int offset, boolean first);

    void onProgressChanged(String content, int progress);

    void onSettingChanged(int key);

    boolean onBackPressed();

    void onResult(ResultInfo resultInfo);

    void setMenuVisible(boolean visible);

    void hideMenu();

    /**
     * Either selection bound and the selected text may be null.
     */
    void onSelectionChanged(@Nullable ZLTextPosition start, @Nullable ZLTextPosition end, @Nullable String content);

    void onReadingStart();

    void onReadingEnd();

    void onTimeUpdate(long duration);

    void onError(String error);

    void showToast(int show);

    void setBrightness(int brightness);

    void onAdLoaded(AdResult result);

    boolean canReadChapter(CommonChapter commonChapter);

    void onReaderStart();

    void onCaptionsLoaded(String language, String version, CaptionsUrlInfo caption);

    void onRangeSelected(long chapterId, long position);

    void onBookmarkRemoved(long bookmarkId);

    void onBookOpened(String chapterId);
}
