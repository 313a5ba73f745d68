/*
 * Callbacks for a voice player, from binding its VoiceService through prepare, play, pause, resume
 * and stop to release and destroy, plus chapter changes and progress updates.
 */
package unnamed;

import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.voice.service.VoiceService;

public interface VoicePlayerListener {
    void bindService(VoiceService voiceService);

    void onChapterChanged(CommonChapter commonChapter, CommonChapter commonChapter2);

    void onDestroy();

    void onNext();

    void onPause();

    void onPlay();

    void onPrepare();

    void onRelease();

    void onResume();

    void onStop();

    void setProgress(long progress);
}
