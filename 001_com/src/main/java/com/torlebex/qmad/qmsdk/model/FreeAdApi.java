/*
 * Declares the Retrofit endpoints for ad configs, coin rewards, offline cache settings, Alipay
 * cash and red-packet amounts, ad setting texts, the app list config and upload, ad reports and
 * filter words. Each method returns an RxJava Observable, so the request goes out only when a
 * caller subscribes. Config getters pass shared query parameters through a QueryMap and add named
 * ones such as ad_unit_id or book_id. uploadAppListV2 sends a single form field k, and the coin
 * and report POSTs send a LoginRequestBuilder as the body.
 */
package com.torlebex.qmad.qmsdk.model;

import com.dalsavel.mobad.entity.CheatAdResponse;
import com.torlebex.qmad.entity.AdGetCoinResponse;
import com.torlebex.qmad.entity.AdSettingDescEntity;
import com.torlebex.qmad.entity.AliCashEntity;
import com.torlebex.qmad.entity.AliRtaEntity;
import com.torlebex.qmad.model.response.AdOfflineResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import unnamed.LoginRequestBuilder;

/**
 * Most endpoints use the cfg host. uploadAppListV2 uses t_cfg and reportAdFilter uses badad.
 * getCdnFilterWords has no KM_BASE_URL header and takes its whole address at call time.
 */
public interface FreeAdApi {

    /**
     * As an interface field it is implicitly public static final, and being a compile-time
     * constant lets it sit inside the GET annotation of getEncryptAdFilterWordsResponse.
     */
    String PATH_FILTER_V2 = "/v2/filter/index";

    /**
     * 开机屏广告
     *
     * @param params 公共参数
     */
    @Headers("KM_BASE_URL:cfg")
    @GET("/v1/splash/index")
    Observable<AdBaseResponse<AdPositionData>> getSplashAdConfig(@QueryMap Map<String, String> params, @Query("ad_unit_id") String adUnitId, @Query("init") int newUser);

    /**
     * 全局策略配置
     *
     * @param params 公共参数
     * @param adUnitId 广告id
     * @param adPrice 广告价格
     */
    @Headers("KM_BASE_URL:cfg")
    @GET("/v1/adv/index")
    Observable<AdBaseResponse<AdPositionData>> getAdConfig(@QueryMap Map<String, String> params, @Query("book_id")String bookId, @Query("ad_unit_id") String adUnitId, @Query("ad_price") String adPrice);

    /**
     * Same shape as getSplashAdConfig without the init flag: shared params plus ad_unit_id,
     * answered with an AdPositionData wrapper.
     */
    @Headers("KM_BASE_URL:cfg")
    @GET("/v1/reward/index")
    Observable<AdBaseResponse<AdPositionData>> getRewardAdConfig(@QueryMap Map<String, String> params, @Query("ad_unit_id") String adUnitId);

    /**
     * Here the unit id comes before the book id, while getAdConfig takes the book id first;
     * swapping the two String arguments still compiles but sends each value under the wrong query
     * key.
     */
    @Headers("KM_BASE_URL:cfg")
    @GET("/v1/operation/index")
    Observable<AdBaseResponse<AdPositionData>> getOperation(@QueryMap Map<String, String> params, @Query("ad_unit_id") String adUnitId,@Query("book_id") String bookId);
    /**
     * 发起金币奖励
     */
    @Headers("KM_BASE_URL:cfg")
    @POST("/v1/coin/add")
    Observable<AdGetCoinResponse> coinAdd(@Body LoginRequestBuilder body);


    /**
     * 缓存策略数据更新设置
     */
    @Headers("KM_BASE_URL:cfg")
    @GET("/v1/offline-adv/index")
    Observable<AdOfflineResponse> getAdOfflineResponse();

    /**
     * 支付宝现金的金额值
     */
    @Headers("KM_BASE_URL:cfg")
    @POST("/v1/ali-cash")
    Observable<AdBaseResponse<AliCashEntity>> aliCash();

    /**
     * 支付宝红包的金额值
     */
    @Headers("KM_BASE_URL:cfg")
    @POST("/v1/ali-rta")
    Observable<AdBaseResponse<AliRtaEntity>> aliRta();


    /**
     * 广告设置 - 加密接口数据获取
     */
    @Headers("KM_BASE_URL:cfg")
    @GET("/v1/ad-text/index")
    Observable<AdBaseResponse<AdSettingDescEntity>> getAdSettingDes(@QueryMap Map<String, String> params);

    /**
     * 外部APP拉活，APP列表开关和版本号
     */
    @Headers("KM_BASE_URL:cfg")
    @GET("/v2/al/config")
    Observable<AdBaseResponse<AppListServerEntity>> getAlConfigV2();

    /**
     * 外部APP拉活，上传APP列表
     */
    @Headers("KM_BASE_URL:t_cfg")
    @FormUrlEncoded
    @POST("/v2/al/report")
    Observable<AdBaseResponse<UploadStateEntity>> uploadAppListV2(@Field("k") String body);

    /**
     * 新版广告上报
     */
    @Headers("KM_BASE_URL:badad")
    @POST("/api/v2/ad-bad/dig")
    Observable<Void> reportAdFilter(@Body LoginRequestBuilder body);

    /**
     * 新版广告上报过滤词
     */
    @Headers("KM_BASE_URL:cfg")
    @GET(PATH_FILTER_V2)
    Observable<AdBaseResponse<CheatAdResponse>> getEncryptAdFilterWordsResponse();

    /**
     * 新版广告上报过滤词
     */
    @GET
    Observable<AdBaseResponse<CheatAdResponse>> getCdnFilterWords(@Url String url);
}
