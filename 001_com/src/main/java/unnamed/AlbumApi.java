package unnamed;

import com.torlebex.qmbook.audiobook.model.entity.AudioBookDetailResponse;
import com.torlebex.qmbook.detail.model.response.ChapterResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * 有声专辑相关Api
 */
public interface AlbumApi {
    /**
     * 获取专辑详情
     *
     * @param albumId 专辑id
     */
    @Headers("KM_BASE_URL:bc")
    @GET("/api/v1/album/detail")
    Observable<AudioBookDetailResponse> getAlbumDetail(@Query("album_id") String albumId);


    /**
     * 获取专辑全部章节
     *
     * @param albumId 专辑id
     * @param source  何处请求
     */
    @Headers("KM_BASE_URL:ks")
    @GET("/api/v1/album/chapter-list")
    Observable<ChapterResponse> getChapterList(@Query("album_id") String albumId, @Query("source") String source);
}
