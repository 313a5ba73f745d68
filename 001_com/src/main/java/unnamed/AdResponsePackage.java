package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads one request (one AdRequestParams of a flow group) brought back.
 */
public class AdResponsePackage {
    private final AdRequestParams requestParams;
    private final List<AdWrapper> adList = new ArrayList<>();

    public AdResponsePackage(AdRequestParams requestParams, List<AdWrapper> ads) {
        this.requestParams = requestParams;
        if (ads != null) {
            adList.addAll(ads);
        }
    }

    public AdRequestParams getRequestParams() {
        return requestParams;
    }

    public List<AdWrapper> getAdList() {
        return adList;
    }

    /**
     * The price the package bids with: its first ad's ECPM.
     */
    public int getPrice() {
        return adList.isEmpty() ? 0 : adList.get(0).getECPM();
    }
}
