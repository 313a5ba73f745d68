package unnamed;

/**
 * A cached in-house bid (bid type 3) of feed style: loads the in-house ad the bid names.
 */
public class CachedFeedAdapter extends QmDefaultAdapter {

    public CachedFeedAdapter(AdSlot adSlot) {
        super(adSlot);
    }
}
