/*
 * Callback interface through which a book's play state change is reported, together with whether
 * playback is running and whether it started automatically.
 */
package unnamed;

import com.torlebex.qmservice.reader.entity.CommonBook;

/**
 * 通知播放状态更新
 */
public interface PlayStatsListener {

    void updatePlayStats(CommonBook book, boolean isPlay, boolean autoPlay);

}
