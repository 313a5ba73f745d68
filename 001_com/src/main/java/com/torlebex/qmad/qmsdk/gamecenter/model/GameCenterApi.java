package com.torlebex.qmad.qmsdk.gamecenter.model;

import com.torlebex.qmad.qmsdk.model.AdBaseResponse;
import com.torlebex.qmad.qmsdk.model.AdPositionData;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 游戏中心
 *
 */
public interface GameCenterApi {

    /**
     * 游戏中心页面接口
     *
     * @param tabType  游戏tab类型
     * @param moduleId policy_id
     */
    @Headers("KM_BASE_URL:cfg")
    @GET("/v1/game-center/index")
    Observable<AdBaseResponse<GamePageData>> getGamePage(@Query("tab_type") Integer tabType, @Query("policy_id") String moduleId);


    /**
     * 游戏奖励配置
     *
     * @param paramMap   查询参数
     * @param remoteCode 广告位ID
     */
    @Headers("KM_BASE_URL:cfg")
    @GET("/v1/game/reward/index")
    Observable<AdBaseResponse<AdPositionData>> getGameRewardAdConfig(@QueryMap Map<String, String> paramMap,
                                                                     @Query("ad_unit_id") String remoteCode);
}
