package unnamed;

/**
 * A win or loss notice for one ad: its own price, and on a loss the winner's partner, network
 * code and cooperation mode, the reason (1 outbid, 2 below the floor), the loss price and whether
 * that price was marked up.
 */
public class BiddingNotice {
    private int ecpm;
    private int winnerPartnerCode;
    private int winnerAdn;
    private String winnerCooperation;
    private int reason;
    private boolean dynamicPrice;
    private int lossPrice;

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public void setWinnerPartnerCode(int winnerPartnerCode) {
        this.winnerPartnerCode = winnerPartnerCode;
    }

    public void setWinnerAdn(int winnerAdn) {
        this.winnerAdn = winnerAdn;
    }

    public void setWinnerCooperation(String winnerCooperation) {
        this.winnerCooperation = winnerCooperation;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setDynamicPrice(boolean dynamicPrice) {
        this.dynamicPrice = dynamicPrice;
    }

    public void setLossPrice(int lossPrice) {
        this.lossPrice = lossPrice;
    }

    public int getEcpm() {
        return ecpm;
    }

    public int getWinnerPartnerCode() {
        return winnerPartnerCode;
    }

    public int getWinnerAdn() {
        return winnerAdn;
    }

    public String getWinnerCooperation() {
        return winnerCooperation;
    }

    public int getReason() {
        return reason;
    }

    public boolean isDynamicPrice() {
        return dynamicPrice;
    }

    public int getLossPrice() {
        return lossPrice;
    }

    @Override
    public String toString() {
        return "ecpm=" + ecpm + " winnerPartnerCode=" + winnerPartnerCode + " winnerAdn=" + winnerAdn + " winnerCooperation=" + winnerCooperation
                + " reason=" + reason + " dynamicPrice=" + dynamicPrice + " lossPrice=" + lossPrice;
    }
}
