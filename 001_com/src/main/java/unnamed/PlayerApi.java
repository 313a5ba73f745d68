package unnamed;

import com.torlebex.qmreader.voice.entity.PlayerBannerConfigResponse;
import com.torlebex.qmreader.voice.entity.PlayerConfigResponse;

import io.reactivex.Observable;

/**
 * Every parameter is a String, so flags such as new_user and is_vip are sent as text.
 */
public interface PlayerApi {

    /**
     * 获取播放器配置
     */
    @rq0("KM_BASE_URL:ks")
    @tn0("/api/v1/get-player-info")
    Observable<PlayerConfigResponse> getPlayerConfig(@o22("book_id") String book_id,
                                                     @o22("chapter_id") String chapter_id,
                                                     @o22("new_user") String new_user,
                                                     @o22("content_md5") String content_md5,
                                                     @o22("listen_abtest_mode") String listen_abtest_mode);

    /**
     * 获取播放器Banner
     */
    @rq0("KM_BASE_URL:bc")
    @tn0("/api/v1/operation")
    Observable<PlayerBannerConfigResponse> getPlayerBanner(@o22("type") String type, @o22("is_vip") String is_vip);

}
