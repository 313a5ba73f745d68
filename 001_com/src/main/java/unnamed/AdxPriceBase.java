package unnamed;

/**
 * Turns the exchange's price for a slot into the slot's bid: buildBid() fills the bid, apply()
 * builds it and hands it to the slot.
 */
public abstract class AdxPriceBase {
    public final AdSlot slot;
    public final AdxPriceInfo priceInfo;

    public AdxPriceBase(AdSlot slot, AdxPriceInfo priceInfo) {
        this.slot = slot;
        this.priceInfo = priceInfo;
    }

    public abstract void buildBid();

    public AdBid apply() {
        buildBid();
        AdBid bid = AdBidManager.getAdBid();
        if (slot != null && bid != null) {
            slot.setBid(bid);
        }
        return bid;
    }
}
