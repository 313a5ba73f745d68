package unnamed;

import android.app.Activity;

/**
 * A reward-video ad that loads and shows itself for an activity and reports to its listener.
 */
public interface AdRequestSlot extends QmAd {
    void loadAd(Activity activity, RewardVideoListener listener);

    void setRewardListener(RewardVideoListener listener);

    String getVideoUrl();

    java.util.HashMap<String, String> getExtraParams(int type);
}
