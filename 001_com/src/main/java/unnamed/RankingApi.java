package unnamed;

import com.torlebex.qmbook.ranking.model.entity.MustReadRankingResponse;
import com.torlebex.qmbook.ranking.model.entity.RankingResponse;

import io.reactivex.Observable;

/**
 * Ranking endpoints on the bc base URL; the history variant also takes an id query parameter.
 */
public interface RankingApi {
    @RequestOptions(requestType = 4)
    @RequestHeader("KM_BASE_URL:bc")
    @HttpGet("api/v1/origin/history-rank-list")
    Observable<MustReadRankingResponse> getHistoryRankingList(@QueryParam("tab_type") String str, @QueryParam("rank_type") String str2, @QueryParam("id") String str3, @QueryParam("read_preference") String str4, @QueryParam("book_privacy") String str5);

    @RequestOptions(requestType = 4)
    @RequestHeader("KM_BASE_URL:bc")
    @HttpGet("api/v1/origin/rank-list")
    Observable<RankingResponse> getRankingList(@QueryParam("tab_type") String str, @QueryParam("rank_type") String str2, @QueryParam("read_preference") String str3, @QueryParam("book_privacy") String str4);
}
