package unnamed;

import com.torlebex.qmad.entity.BaiduBidParamWrapper;

import java.util.List;

/**
 * Carries the last winner's bid (kept per unit for an hour) into the next request's Baidu slots,
 * which report it to Baidu as the bidding context.
 */
public class BaiduBidUtil {
    public static final String EXTRA_KEY = "baidu_bid_param";
    public static final int BAIDU_PARTNER_CODE = 3;

    public static void fillBidParam(BaiduBidParamWrapper param, List<List<AdRequestParams>> groups) {
        if (param == null || groups == null) {
            return;
        }
        for (List<AdRequestParams> group : groups) {
            if (group == null) {
                continue;
            }
            for (AdRequestParams params : group) {
                AdSlot slot = params.getAdSlot();
                if (slot != null && slot.getPartnerCode() == BAIDU_PARTNER_CODE) {
                    slot.putExtra(EXTRA_KEY, param);
                }
            }
        }
    }

    public static void applyBidParam(BaiduBidParamWrapper param, List<List<AdRequestParams>> groups) {
        fillBidParam(param, groups);
    }

    /**
     * The bid of the winning (first) package, stamped with the given time; null with no winner.
     */
    public static BaiduBidParamWrapper buildBidParam(List<AdResponsePackage> packages, long timestamp) {
        if (packages == null || packages.isEmpty()) {
            return null;
        }
        AdWrapper winner = AdUtil.getFirstWrapper(packages.get(0));
        if (winner == null || winner.getQmAdBaseSlot() == null) {
            return null;
        }
        AdSlot slot = winner.getQmAdBaseSlot();
        BaiduBidParamWrapper param = new BaiduBidParamWrapper(String.valueOf(winner.getPartnerCode()),
                String.valueOf(winner.getECPM()), winner.isADX() ? "3" : "1", winner.getAppName(),
                winner.getTitle(), winner.getDesc(), slot.getCooperationMode(), slot.getAccessMode());
        param.setTimestamp(timestamp);
        return param;
    }

    public static BaiduBidParamWrapper getWinnerBidParam(List<AdResponsePackage> packages, long timestamp) {
        return buildBidParam(packages, timestamp);
    }
}
