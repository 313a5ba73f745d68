package unnamed;

import com.dalsavel.mobad.entity.SplashAdReportResponse;
import com.torlebex.qmad.qmsdk.model.AdDataConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics of one ADX splash whose third-party report is delayed: the bid it won or lost
 * (competitive type, winner and prices), its exposure and click, and whether the delayed report
 * went through.
 */
public class SplashAdHelper {
    public final AdDataConfig adDataConfig;
    public final AdSlot slot;
    public final boolean adx;
    public final boolean fromBackground;
    private int competitiveType;
    private String winnerAdUnitId = "";
    private int winnerPartnerCode;
    private int winnerPrice;
    private int adxPrice;
    private int secondPrice;
    private boolean exposed;
    private boolean clicked;

    public SplashAdHelper(AdDataConfig adDataConfig, AdSlot slot, boolean adx, boolean fromBackground) {
        this.adDataConfig = adDataConfig;
        this.slot = slot;
        this.adx = adx;
        this.fromBackground = fromBackground;
    }

    public void setCompetitiveType(int competitiveType) {
        this.competitiveType = competitiveType;
    }

    public void setWinnerAdUnitId(String winnerAdUnitId) {
        this.winnerAdUnitId = winnerAdUnitId;
    }

    public void setWinnerPartnerCode(int winnerPartnerCode) {
        this.winnerPartnerCode = winnerPartnerCode;
    }

    public void setWinnerPrice(int winnerPrice) {
        this.winnerPrice = winnerPrice;
    }

    public void setAdxPrice(int adxPrice) {
        this.adxPrice = adxPrice;
    }

    public void setSecondPrice(int secondPrice) {
        this.secondPrice = secondPrice;
    }

    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("competitive_type", String.valueOf(competitiveType));
        params.put("winner_ad_unit_id", winnerAdUnitId);
        params.put("winner_partner_code", String.valueOf(winnerPartnerCode));
        params.put("winner_price", String.valueOf(winnerPrice));
        params.put("adx_price", String.valueOf(adxPrice));
        params.put("second_price", String.valueOf(secondPrice));
        params.put("from_background", fromBackground ? "1" : "0");
        if (slot != null && slot.getEventMap() != null) {
            params.putAll(slot.getEventMap());
        }
        return params;
    }

    public void onAdExposed() {
        exposed = true;
        AdEventTracker.track("adx_splash_delay_expose", params());
    }

    public void onAdClicked() {
        clicked = true;
        AdEventTracker.track("adx_splash_delay_click", params());
    }

    public void onReportSuccess(SplashAdReportResponse response) {
        AdEventTracker.track("adx_splash_delay_report_succ", params());
    }

    public void onReportFailed() {
        AdEventTracker.track("adx_splash_delay_report_fail", params());
    }

    public boolean isExposed() {
        return exposed;
    }

    public boolean isClicked() {
        return clicked;
    }
}
