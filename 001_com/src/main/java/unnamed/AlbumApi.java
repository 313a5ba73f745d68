package unnamed;

import com.torlebex.qmbook.audiobook.model.entity.AudioBookDetailResponse;
import com.torlebex.qmbook.detail.model.response.ChapterResponse;

import io.reactivex.Observable;

/**
 * 有声专辑相关Api
 */
public interface AlbumApi {
    /**
     * 获取专辑详情
     *
     * @param albumId 专辑id
     */
    @BaseUrlKey("KM_BASE_URL:bc")
    @RequestPath("/api/v1/album/detail")
    Observable<AudioBookDetailResponse> getAlbumDetail(@QueryParam("album_id") String albumId);


    /**
     * 获取专辑全部章节
     *
     * @param albumId 专辑id
     * @param source  何处请求
     */
    @BaseUrlKey("KM_BASE_URL:ks")
    @RequestPath("/api/v1/album/chapter-list")
    Observable<ChapterResponse> getChapterList(@QueryParam("album_id") String albumId, @QueryParam("source") String source);
}
