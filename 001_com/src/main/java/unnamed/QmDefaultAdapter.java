package unnamed;

import com.dalsavel.mobad.ads.KMAdSdk;
import com.dalsavel.mobad.api.AdApi;
import com.dalsavel.mobad.core.InitHelper;
import com.dalsavel.mobad.entity.AdResponse;
import com.dalsavel.mobad.entity.QMData;
import com.dalsavel.mobad.net.OkhttpUtils;

import java.util.HashMap;

/**
 * The in-house feed ad: asks the ad exchange for the slot's ad through the in-house SDK's HTTP
 * client and hands the answer on as a QmFeedAd; an empty answer is no fill.
 */
public class QmDefaultAdapter extends AdxAdapter<AdAppInfo> {
    public static final String GET_ADS_URL = AdApi.ADX_BASE_AD_URL + "/v4/get-ads/index";

    public QmDefaultAdapter(AdSlot adSlot) {
        super(adSlot);
    }

    @Override
    public boolean isInitialized() {
        return KMAdSdk.isSdkInit();
    }

    @Override
    public void init(AdInitListener listener) {
        QmSplashAdapter.initKMAdSdk(slot, listener);
    }

    @Override
    public void loadAd() {
        HashMap<String, String> params = new HashMap<>();
        InitHelper initHelper = InitHelper.getInstance();
        params.put("tag_id", slot.getTagId() == null ? "" : slot.getTagId());
        params.put("ad_unit_id", slot.getAdUnitId() == null ? "" : slot.getAdUnitId());
        params.put("ad_format", slot.getAdFormat() == null ? "" : slot.getAdFormat());
        params.put("width", String.valueOf(slot.getWidth()));
        params.put("height", String.valueOf(slot.getHeight()));
        params.put("app_id", initHelper.getAppId() == null ? "" : initHelper.getAppId());
        params.put("uid", initHelper.getUid() == null ? "" : initHelper.getUid());
        OkhttpUtils.getInstance().postRequest(GET_ADS_URL, params, false, new OkhttpUtils.NetCallBack<QMData<AdResponse>>() {
            @Override
            public void success(QMData<AdResponse> data) {
                if (data == null || data.getData() == null || data.getData().getAds() == null) {
                    notifyError(AdErrorCodes.getError(AdErrorCodes.NO_FILL));
                    return;
                }
                notifyLoadSuccess(new QmFeedAd(slot, data.getData()));
            }

            @Override
            public void failed(int code, String message) {
                notifyError(new AdError2(code, message, true));
            }
        });
    }
}
