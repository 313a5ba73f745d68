/*
 * Declares Retrofit endpoints that POST a caller-built map as form fields to versioned ad-exchange
 * paths and return RxJava Observables wrapping AdBaseResponse. Every method adds the same static
 * KM_BASE_URL header, and the caller chooses the v2, v3 or v4 variant by picking the method, since
 * all of them take the same map.
 */
package unnamed;

import com.dalsavel.mobad.entity.AdResponse;
import com.dalsavel.mobad.entity.CheatAdResponse;
import com.torlebex.qmad.qmsdk.model.AdBaseResponse;
import com.torlebex.qmad.qmsdk.model.AdxPrice;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AdApi {
    /**
     * These are path tails without the version prefix; for example, the v3 and v4 bid-price
     * endpoints below both end with this value.
     */
    String BID_PRICE_PATH = "/get-bid-price/index";
    String ADS_PATH = "/get-ads/index";
    String CONTRACT_PATH = "/get-contract/index";

    /**
     * 获取最终请求
     *
     * @param requestData 请求数据
     */
    @POST("/v1/final-req/index")
    @FormUrlEncoded
    @Headers("KM_BASE_URL:adx")
    Observable<AdBaseResponse<CheatAdResponse>> getFinalReq(@FieldMap Map<String, String> requestData);

    /**
     * v4版本获取竞价结果
     */
    @POST("/v4/get-bid-price/index")
    @FormUrlEncoded
    @Headers("KM_BASE_URL:adx")
    Observable<AdBaseResponse<AdxPrice>> getBidPrice(@FieldMap Map<String, String> requestData);

    /**
     * v4版本获取广告数据
     */
    @POST("/v4/get-ads/index")
    @FormUrlEncoded
    @Headers("KM_BASE_URL:adx")
    Observable<AdBaseResponse<CheatAdResponse>> getAds(@FieldMap Map<String, String> requestData);

    /**
     * v2版本获取广告数据
     */
    @POST("/v2/get-ads/index")
    @FormUrlEncoded
    @Headers("KM_BASE_URL:adx")
    Observable<AdBaseResponse<CheatAdResponse>> getAdsV2(@FieldMap Map<String, String> requestData);

    /**
     * v3版本获取合同广告数据
     */
    @POST("/v3/get-contract/index")
    @FormUrlEncoded
    @Headers("KM_BASE_URL:adx")
    Observable<AdBaseResponse<AdResponse>> getContract(@FieldMap Map<String, String> requestData);

    /**
     * v3版本获取竞价结果
     */
    @POST("/v3/get-bid-price/index")
    @FormUrlEncoded
    @Headers("KM_BASE_URL:adx")
    Observable<AdBaseResponse<AdxPrice>> getBidPriceV3(@FieldMap Map<String, String> requestData);
}
