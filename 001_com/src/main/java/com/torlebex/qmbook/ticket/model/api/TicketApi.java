package com.torlebex.qmbook.ticket.model.api;

import com.torlebex.qmbook.ticket.model.entity.TicketDataEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The month-ticket vote of a book: the book's tickets with the reader's vote choices, and the vote.
 */
public interface TicketApi {

    @Headers("KM_BASE_URL:bc")
    @GET("/api/v1/ticket/book-ticket")
    Observable<BaseGenericResponse<TicketDataEntity>> getBookTicket(@Query("book_id") String bookId);

    @Headers("KM_BASE_URL:bc")
    @FormUrlEncoded
    @POST("/api/v1/ticket/vote")
    Observable<BaseGenericResponse<TicketDataEntity>> vote(@Field("book_id") String bookId, @Field("ticket_id") String ticketId);
}
