package unnamed;

import com.google.android.exoplayer2.MediaItem;
import com.torlebex.qmreader.album.entity.CaptionsUrlInfo;

/**
 * What a voice player reports while it prepares a chapter: its audio, its captions, or an error.
 */
public interface PlayerCallback {
    void onMediaItemReady(MediaItem mediaItem);

    void onCaptionsReady(String bookId, String chapterId, CaptionsUrlInfo captionsUrlInfo);

    void onCaptionsError(String bookId, String chapterId);

    void onPrepareError(PlayResult.ResultInfo resultInfo);
}
