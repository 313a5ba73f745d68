/*
 * Builds an AdBid from the prices and identifiers in the AdxPriceInfo that AdxPriceBase holds. The
 * new bid is passed to AdBidManager.setAdBid first, and its fields are set afterwards.
 */
package unnamed;

public class AdxPriceReporter extends AdxPriceBase {

    public AdxPriceReporter(AdSlot slot, AdxPriceInfo priceInfo) {
        super(slot, priceInfo);
    }

    @Override
    public void buildBid() {
        AdBid adBid = new AdBid();
        AdBidManager.setAdBid(adBid);
        adBid.setRequestId(priceInfo.getRequestId());
        adBid.setAdId(priceInfo.getAdId());
        adBid.setSlotId(priceInfo.getSlotId());
        adBid.setAppId(priceInfo.getAppId());
        adBid.setPriceType(priceInfo.getPriceType());
        adBid.setPartnerId(priceInfo.getPartnerId());
        // 按价格类型取对应的价格和标识
        if ("1".equals(priceInfo.getPriceType())) {
            // Integer.parseInt throws NumberFormatException if the fixed price is null or not a
            // decimal integer.
            adBid.setPrice(Integer.parseInt(priceInfo.getFixedPrice()));
            adBid.setDealId(priceInfo.getFixedDealId());
        } else if ("2".equals(priceInfo.getPriceType())) {
            adBid.setDealId(priceInfo.getBidDealId());
            // Any price type other than "1" or "2" leaves both the price and the deal id unset.
            adBid.setPrice(Integer.parseInt(priceInfo.getBidPrice()));
        }
    }
}
