/*
 * Retrofit declarations for two GET endpoints of the service tagged "bc", which every method
 * repeats in its KM_BASE_URL header. Each returns an RxJava Observable that runs its request on
 * subscription. changeBook sends every map entry as a query parameter, and bookId, book_chapter_id
 * and read_preference go out as book_id, latest_chapter_id and read_preference.
 */
package unnamed;

import com.torlebex.qmbook.finalchapter.model.response.FinalChapterResponse;
import com.torlebex.qmbook.finalchapter.model.response.SuccessEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

@ServiceName(value = "bc")
public interface BookApi {
    @GET("/api/v4/book/change")
    @Headers("KM_BASE_URL:bc")
    Observable<FinalChapterResponse> changeBook(@QueryMap HashMap<String, String> map);

    @GET("/api/v1/book/prompt")
    @Headers("KM_BASE_URL:bc")
    Observable<BaseGenericResponse<SuccessEntity>> getBookPrompt(@Query("book_id") String bookId, @Query("latest_chapter_id")String book_chapter_id, @Query("read_preference")String read_preference );
}
