package unnamed;

import android.content.Context;

/**
 * The home module's service, registered with the router under "main/home-service": what the user
 * pages ask of the home screen when young mode changes.
 */
public interface HomeService {

    /**
     * Whether the home screen reports its show events (off while young mode is on).
     */
    void setShowEventTrack(Context context, boolean show);

    /**
     * Restarts the count of today's reading and listening time (young mode's daily limit).
     */
    void setReaderSpeechTime(Context context);
}
