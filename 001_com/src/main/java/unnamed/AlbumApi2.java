package unnamed;

import com.torlebex.qmreader.album.entity.CaptionsUrlEntity;
import com.torlebex.qmreader.album.entity.ChapterUrlEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

/**
 * 有声专辑播放资源Api: the audio and the captions of a few chapters (album_id, chapter_ids joined
 * by commas, chp_ver).
 */
public interface AlbumApi2 {
    @Headers("KM_BASE_URL:ks")
    @GET("/api/v1/album/chapter-urls")
    Observable<BaseGenericResponse<ChapterUrlEntity>> getChapterUrls(@QueryMap Map<String, String> params);

    @Headers("KM_BASE_URL:ks")
    @GET("/api/v1/album/caption-urls")
    Observable<BaseGenericResponse<CaptionsUrlEntity>> getCaptionUrls(@QueryMap Map<String, String> params);
}
