package unnamed;

import com.torlebex.qmad.entity.AdGetCoinResponse;
import com.torlebex.qmad.qmsdk.model.FreeAdApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the coin service (FreeAdApi.coinAdd) for the coins of a reward: its scene, coin type, price,
 * the count left, the ad unit and whether free-ad time comes with it ("1").
 */
public class CoinRewardModel {

    public Observable<AdGetCoinResponse> getCoin(String scene, String coinType, String price, int limit,
                                                 String adUnitId, String isFreeAd) {
        LoginRequestBuilder body = new LoginRequestBuilder();
        body.put("scene", scene);
        body.put("coin_type", coinType);
        body.put("price", price);
        body.put("limit", String.valueOf(limit));
        body.put("adunit_id", adUnitId);
        body.put("is_free_ad", isFreeAd);
        return ApiManager.getInstance().createApi(FreeAdApi.class).coinAdd(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
