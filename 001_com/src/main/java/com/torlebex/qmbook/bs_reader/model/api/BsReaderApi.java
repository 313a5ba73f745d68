package com.torlebex.qmbook.bs_reader.model.api;

import com.torlebex.qmbook.bs_reader.model.response.BookConfigResponse;
import com.torlebex.qmbook.bs_reader.model.response.ChapterEndDataResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * What the reader's book-store parts load: the book's switches (comments, reward, month ticket,
 * single-chapter VIP) and the chapter-end data of a chapter.
 */
public interface BsReaderApi {

    @Headers("KM_BASE_URL:ks")
    @GET("/api/v1/extra/init")
    Observable<BookConfigResponse> getBookConfig(@Query("book_id") String bookId);

    @Headers("KM_BASE_URL:cm")
    @GET("/api/v1/chapter-end/list")
    Observable<ChapterEndDataResponse> getChapterEnds(@Query("book_id") String bookId, @Query("chapter_id") String chapterId);
}
