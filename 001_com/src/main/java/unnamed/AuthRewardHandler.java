package unnamed;

/**
 * The outcome of a Pangle live-room authorisation reward, read by the guide view when the reader
 * comes back: rewarded (with the coins), reward failed, or refused by the server (with its
 * message). reset() clears it once shown.
 */
public class AuthRewardHandler {
    public static final int STATE_NONE = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_SERVER_FAILED = 3;

    private static final AuthRewardHandler INSTANCE = new AuthRewardHandler();

    private volatile int state = STATE_NONE;
    private volatile String rewardCoin = "";
    private volatile String failMessage = "";

    public static AuthRewardHandler getInstance() {
        return INSTANCE;
    }

    /**
     * The user authorised the live room of a rewarded ad: the promised coins are its reward.
     */
    public static void handleAuthReward(Object rewardGold, AdSlot slot) {
        String coins = rewardGold == null ? "" : String.valueOf(rewardGold);
        if (coins.isEmpty()) {
            INSTANCE.onRewardFailed("");
            return;
        }
        INSTANCE.onRewardSuccess(coins);
        AdEventTracker.track("adauthreward", slot);
    }

    public void onRewardSuccess(String coins) {
        rewardCoin = coins;
        state = STATE_SUCCESS;
    }

    public void onRewardFailed(String message) {
        failMessage = message;
        state = STATE_FAILED;
    }

    public void onServerRewardFailed(String message) {
        failMessage = message;
        state = STATE_SERVER_FAILED;
    }

    public boolean isRewardSuccess() {
        return state == STATE_SUCCESS;
    }

    public boolean isRewardFailed() {
        return state == STATE_FAILED;
    }

    public boolean isServerRewardFailed() {
        return state == STATE_SERVER_FAILED;
    }

    public String getRewardCoin() {
        return rewardCoin;
    }

    public String getFailMessage() {
        return failMessage;
    }

    public void reset() {
        state = STATE_NONE;
        rewardCoin = "";
        failMessage = "";
    }
}
