/*
 * Retrofit interface for the player config and player banner requests, each returning a
 * single-response Observable. The two endpoints send different KM_BASE_URL header values. Every
 * parameter is added as a query string argument, and Retrofit leaves out any that are null.
 */
package unnamed;

import com.torlebex.qmreader.voice.entity.PlayerBannerConfigResponse;
import com.torlebex.qmreader.voice.entity.PlayerConfigResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface PlayerApi {

    /**
     * 获取播放器配置
     */
    @Headers("KM_BASE_URL:ks")
    @GET("/api/v1/get-player-info")
    Observable<PlayerConfigResponse> getPlayerConfig(@Query("book_id") String book_id,
                                                     @Query("chapter_id") String chapter_id,
                                                     @Query("new_user") String new_user,
                                                     @Query("content_md5") String content_md5,
                                                     @Query("listen_abtest_mode") String listen_abtest_mode);

    /**
     * 获取播放器Banner
     */
    @Headers("KM_BASE_URL:bc")
    @GET("/api/v1/operation")
    Observable<PlayerBannerConfigResponse> getPlayerBanner(@Query("type") String type, @Query("is_vip") String is_vip);

}
