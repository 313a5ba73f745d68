package unnamed;

/**
 * The outcome of a splash bid between the in-house exchange (ADX) and the networks: either the
 * ADX ad that lost, or the price, cost and partner of the network that the ADX ad beat.
 */
public class AdxCompetitiveResult {
    public static final int TYPE_ADX_LOST = 1;
    public static final int TYPE_ADX_WON = 2;

    private Object adxAd;
    private int competitiveType;
    private int winEcpm;
    private int costPrice;
    private int winPartnerCode;
    private String winnerAdUnitId = "";
    private String winnerTagId = "";
    private int winnerPartnerCode;
    private int winnerPrice;
    private int adxPrice;
    private int secondPrice;
    private int bidFloorPrice;

    public AdxCompetitiveResult(Object adxAd) {
        this.adxAd = adxAd;
        this.competitiveType = TYPE_ADX_LOST;
    }

    public AdxCompetitiveResult(int winEcpm, int costPrice, int winPartnerCode) {
        this.competitiveType = TYPE_ADX_WON;
        this.winEcpm = winEcpm;
        this.costPrice = costPrice;
        this.winPartnerCode = winPartnerCode;
        this.secondPrice = costPrice;
    }

    public Object getAdxAd() {
        return adxAd;
    }

    public int getCompetitiveType() {
        return competitiveType;
    }

    public int getWinEcpm() {
        return winEcpm;
    }

    public int getCostPrice() {
        return costPrice;
    }

    public int getWinPartnerCode() {
        return winPartnerCode;
    }

    public String getWinnerAdUnitId() {
        return winnerAdUnitId;
    }

    public String getWinnerTagId() {
        return winnerTagId;
    }

    public int getWinnerPartnerCode() {
        return winnerPartnerCode;
    }

    public int getWinnerPrice() {
        return winnerPrice;
    }

    public int getAdxPrice() {
        return adxPrice;
    }

    public int getSecondPrice() {
        return secondPrice;
    }

    public int getBidFloorPrice() {
        return bidFloorPrice;
    }

    public void setWinner(String adUnitId, String tagId, int partnerCode, int price) {
        this.winnerAdUnitId = adUnitId;
        this.winnerTagId = tagId;
        this.winnerPartnerCode = partnerCode;
        this.winnerPrice = price;
    }

    public void setAdxPrice(int adxPrice) {
        this.adxPrice = adxPrice;
    }

    public void setBidFloorPrice(int bidFloorPrice) {
        this.bidFloorPrice = bidFloorPrice;
    }
}
