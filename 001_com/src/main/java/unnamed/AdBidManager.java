package unnamed;

/**
 * The bid being built for the current exchange price.
 */
public class AdBidManager {
    private static volatile AdBid adBid;

    public static void setAdBid(AdBid bid) {
        adBid = bid;
    }

    public static AdBid getAdBid() {
        return adBid;
    }
}
