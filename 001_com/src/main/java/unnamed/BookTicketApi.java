/*
 * Retrofit declaration of one GET request that returns, as an RxJava Observable, the must-read
 * ticket count for a given book id, sent with a KM_BASE_URL header of value bc.
 */
package unnamed;

import com.torlebex.qmbook.ticket.model.entity.ReadRecordDataEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface BookTicketApi {

    /**
     * 获取必读票数
     *
     * @param book_id 书籍id
     * @return ReadRecordDataEntity
     */
    @Headers("KM_BASE_URL:bc")
    @GET("/api/v5/book/get-must-read-ticket-num")
    Observable<BaseGenericResponse<ReadRecordDataEntity>> getMustReadTicketNum(@Query("book_id") String book_id);
}
