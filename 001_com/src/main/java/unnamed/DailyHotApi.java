/*
 * Retrofit endpoint that fetches the book store's today-hot list as an RxJava Observable, with a
 * page number, uid, source and type passed as string query parameters.
 */
package unnamed;

import com.torlebex.qmbook.recommend.model.entity.DailyHotResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface DailyHotApi {
    @RequestConfig(requestType = 4)
    @Headers("KM_BASE_URL:bc")
    @GET("/api/v1/book-store/today-hot")
    Observable<DailyHotResponse> fetchDailyHot(@Query("page_no") String pageNo, @Query("uid") String uid, @Query("from") String from, @Query("type") String type);
}
