package unnamed;

import com.torlebex.qmbook.share.model.response.ShareResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * A book's share texts, link and images: the share block of /api/v1/book/book-info.
 */
public class ShareRepository {

    public interface ShareApi {
        @Headers({"KM_BASE_URL:bc"})
        @GET("/api/v1/book/book-info")
        Observable<ShareResponse> getShareInfo(@Query("book_id") String bookId);
    }

    public Observable<ShareResponse> getShareInfo(String bookId) {
        return ModelManager.getInstance().get(ShareApi.class).getShareInfo(bookId);
    }
}
