package unnamed;

/**
 * Whether a position is ad-free now, and for how much longer (ms).
 */
public class AdFreeResult {
    private boolean adFree;
    private long remainingTime;
    private boolean bottomAdFree;

    public boolean isAdFree() {
        return adFree;
    }

    public void setAdFree(boolean adFree) {
        this.adFree = adFree;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public boolean isBottomAdFree() {
        return bottomAdFree;
    }

    public void setBottomAdFree(boolean bottomAdFree) {
        this.bottomAdFree = bottomAdFree;
    }
}
