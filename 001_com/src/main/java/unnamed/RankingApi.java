/*
 * Retrofit GET endpoints for book ranking lists, both sent to the base URL selected by the "bc"
 * header tag. The history call differs only in its extra id query and its response type. Retrofit
 * leaves any null argument out of the query string.
 */
package unnamed;

import com.torlebex.qmbook.ranking.model.entity.MustReadRankingResponse;
import com.torlebex.qmbook.ranking.model.entity.RankingResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface RankingApi {
    @RequestOptions(requestType = 4)
    @Headers("KM_BASE_URL:bc")
    @GET("api/v1/origin/history-rank-list")
    Observable<MustReadRankingResponse> getHistoryRankingList(@Query("tab_type") String tabType, @Query("rank_type") String rankType, @Query("id") String id, @Query("read_preference") String readPreference, @Query("book_privacy") String bookPrivacy);

    @RequestOptions(requestType = 4)
    @Headers("KM_BASE_URL:bc")
    @GET("api/v1/origin/rank-list")
    Observable<RankingResponse> getRankingList(@Query("tab_type") String tabType, @Query("rank_type") String rankType, @Query("read_preference") String readPreference, @Query("book_privacy") String bookPrivacy);
}
