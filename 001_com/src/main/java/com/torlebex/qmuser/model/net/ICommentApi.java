/*
 * Declares Retrofit endpoints for removing and liking several kinds of comments and for paging
 * comment messages. Every method carries the same "KM_BASE_URL:cm" header, and every method
 * returns an RxJava Observable. Calls that take ids as @Query parameters use GET. Calls that take
 * a LoginRequestBuilder send it as the POST body. Removes and likes return SuccessResponse or
 * LikeResponse wrapped in BaseGenericResponse. getMessage returns MessageListResponse directly.
 */
package com.torlebex.qmuser.model.net;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmservice.bookstore.entity.LikeResponse;
import com.torlebex.qmuser.model.entity.MessageListResponse;
import com.torlebex.qmuser.model.entity.SuccessResponse;

import io.reactivex.Observable;

import unnamed.ServiceKey;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import unnamed.LoginRequestBuilder;

/**
 * The annotation value matches the cm header key that every method below repeats.
 */
@ServiceKey("cm")
public interface ICommentApi {

    /**
     * 删除话题
     */
    @POST("/api/v1/topic/remove")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<SuccessResponse>> deleteTopic(@Body LoginRequestBuilder requestAdapter);


    /**
     * 删除话题评论
     */
    @POST("/api/v1/topic/del-topic-comment")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<SuccessResponse>> deletePost(@Body LoginRequestBuilder requestAdapter);

    /**
     * Removes a comment through a GET with four query ids. Retrofit leaves out a query parameter
     * whose value is null, so callers can pass null for a reply or chapter id that does not apply.
     */
    @GET("/api/v1/comment/remove")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<SuccessResponse>> deleteComment(@Query("comment_id") String commentId,
                                                                   @Query("book_id") String bookId,
                                                                   @Query("reply_id") String replyId,
                                                                   @Query("chapter_id") String chapterId);

    /**
     * Paragraph comments send their ids in a LoginRequestBuilder body, whereas book comments use
     * query parameters.
     */
    @POST("/api/v1/paragraph/del")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<SuccessResponse>> deleteParagraphComment(@Body LoginRequestBuilder requestAdapter);

    /**
     * 删除动态评论/发表
     */
    @POST("/api/v1/community/write/remove")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<SuccessResponse>> deleteV2(@Body LoginRequestBuilder requestAdapter);


    /**
     * 点赞一条短评
     *
     * @param commentId 评论ID
     * @param bookId    书籍ID
     * @param replyId   回复ID
     * @param chapterId 章节ID
     */
    @GET("/api/v1/comment/like")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<LikeResponse>> likeComment(@Query("comment_id") String commentId,
                                                              @Query("book_id") String bookId,
                                                              @Query("reply_id") String replyId,
                                                              @Query("chapter_id") String chapterId);


    /**
     * Paragraph likes send their ids in the request body, as deleteParagraphComment does. Book
     * comment likes use query parameters instead.
     */
    @POST("/api/v1/paragraph/like")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<LikeResponse>> likeParagraphComment(@Body LoginRequestBuilder requestParams);

    /**
     * 话题评论点赞
     */
    @GET("/api/v1/topic/comment-like")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<LikeResponse>> likePost(@Query("topic_id") String topicId,
                                                           @Query("topic_comment_id") String topicCommentId,
                                                           @Query("reply_id") String replyId);

    /**
     * 动态评论点赞
     */
    @POST("/api/v1/community/like/vote")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<LikeResponse>> likeV2(@Body LoginRequestBuilder requestAdapter);

    /**
     * 消息中心
     *
     * @param nextId 分页
     */
    @GET("/api/v2/comment/message")
    @Headers("KM_BASE_URL:cm")
    Observable<MessageListResponse> getMessage(@Query("next_id") String nextId, @Query("message_type") String messageType);

}
