package unnamed;

import java.util.HashMap;

/**
 * A loaded network ad as the bidding reports see it: it is told whether it won or lost. Networks
 * without a bidding interface of their own record the notice as an ad event.
 */
public interface SdkAd {

    default void sendWinNotice(BiddingNotice notice) {
        HashMap<String, String> params = new HashMap<>();
        params.put("notice", String.valueOf(notice));
        AdEventTracker.track("bidding_win", params);
    }

    default void sendLossNotice(BiddingNotice notice) {
        HashMap<String, String> params = new HashMap<>();
        params.put("notice", String.valueOf(notice));
        AdEventTracker.track("bidding_loss", params);
    }
}
