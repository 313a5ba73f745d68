package unnamed;

/**
 * The listening coin task as the player sees it: its status ("2" when coins are earned), the coins
 * already earned and the counts of the task's stages.
 */
public class CoinStatus {
    private final String status;
    private final int baseCount;
    private final int[] counts;

    public CoinStatus(String status, int baseCount, int[] counts) {
        this.status = status;
        this.baseCount = baseCount;
        this.counts = counts;
    }

    public String getStatus() {
        return status;
    }

    public int getBaseCount() {
        return baseCount;
    }

    public int[] getCounts() {
        return counts;
    }
}
