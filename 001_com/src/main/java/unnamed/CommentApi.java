/*
 * Retrofit endpoints of the "cm" service for book, chapter and paragraph comment lists, comment
 * detail and history, likes, deletions and replies, and for topic listing, searching, inviting and
 * publishing. Each method returns an RxJava Observable that issues its HTTP request when
 * subscribed and emits the parsed response. GET methods send every argument as a named query
 * parameter, and every POST method sends one CommentRequest as its body. Some methods wrap their
 * payload in BaseGenericResponse and others return a response type directly, so callers unwrap
 * them differently.
 */
package unnamed;

import com.torlebex.qmbook.comment.model.entity.SearchThinkNetResponse;
import com.torlebex.qmbook.comment.model.response.BookCommentDetailResponse;
import com.torlebex.qmbook.comment.model.response.BookCommentResponse;
import com.torlebex.qmbook.comment.model.response.BookFriendChooseResponse;
import com.torlebex.qmbook.comment.model.response.BookFriendDetailResponse;
import com.torlebex.qmbook.comment.model.response.BookFriendFollowResponse;
import com.torlebex.qmbook.comment.model.response.BookFriendPublishResponse;
import com.torlebex.qmbook.comment.model.response.BookFriendResponse;
import com.torlebex.qmbook.comment.model.response.BookInteractResponse;
import com.torlebex.qmbook.comment.model.response.BookReadingEvalResponse;
import com.torlebex.qmbook.comment.model.response.CommentDetailDescModel;
import com.torlebex.qmbook.comment.model.response.InviteAnswerResponse;
import com.torlebex.qmbook.comment.model.response.OneClickInviteResponse;
import com.torlebex.qmbook.comment.model.response.PublishBookCommentResponse;
import com.torlebex.qmbook.comment.model.response.ReplyResponse;
import com.torlebex.qmbook.comment.model.response.TopicResponse;
import com.torlebex.qmbook.comment.model.response.TopicTagsResponse;
import com.torlebex.qmbook.comment.model.response.TopicsSearchResponse;
import com.torlebex.qmbook.finalchapter.model.response.SuccessEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmservice.bookstore.entity.LikeResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The value "cm" is the same one that every method repeats in its KM_BASE_URL header.
 */
@ServiceName("cm")
public interface CommentApi {

    /**
     * Takes the same query as getFirstBookComments plus next_id. Retrofit leaves out any query
     * parameter whose argument is null, so a null tagId or source does not appear in the URL.
     */
    @GET("/api/v1/book-comment/more")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<BookCommentResponse>> getMoreBookComments(@Query("book_id") String id, @Query("tag_id") String tagId, @Query("hot") String hot, @Query("next_id") String nextId, @Query("source") String source);

    /**
     * Opening request of the book comment list; it differs from getMoreBookComments only in having
     * no next_id.
     */
    @GET("/api/v1/book-comment/first")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<BookCommentResponse>> getFirstBookComments(@Query("book_id") String id, @Query("tag_id") String tagId,  @Query("hot") String hot, @Query("source") String source);

    /**
     * Takes book_id, tag_id and next_id, with no hot or source, unlike the other book comment
     * lists.
     */
    @GET("/api/v1/book-comment/fold-list")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<BookCommentResponse>> getFoldList(@Query("book_id") String id, @Query("tag_id") String tagId, @Query("next_id") String nextId);

    /**
     * Returns BookCommentDetailResponse directly rather than inside BaseGenericResponse; a null
     * chapter_id or from is dropped from the query.
     */
    @GET("/api/v1/comment/detail")
    @Headers("KM_BASE_URL:cm")
    Observable<BookCommentDetailResponse> getCommentDetail(@Query("comment_id")String comment_id, @Query("book_id")String book_id, @Query("next_id")String nextId, @Query("chapter_id") String chapterId, @Query("from") String from);

    @GET("/api/v1/comment/eval-check")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<BookReadingEvalResponse>> getEvalCheck(@Query("book_id") String bookId);

    @GET("/api/v1/comment/evaluation")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<BookCommentResponse>> getEvaluation(@Query("book_id") String bookId);

    @GET("/api/v1/comment/history")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<BookCommentResponse>> getCommentHistory(@Query("book_id")String book_id, @Query("comment_id")String comment_id, @Query("next_id") String nextId);

    @GET("/api/v1/comment/interactive-total")
    @Headers("KM_BASE_URL:cm")
    Observable<BookInteractResponse> getInteractTotal(@Query("book_id")String book_id);

    @GET("/api/v1/comment/interactive-monthly")
    @Headers("KM_BASE_URL:cm")
    Observable<BookInteractResponse> getInteractMonthly(@Query("book_id")String book_id);

    /**
     * Deletion is a GET here, so all four values travel in the URL; a null reply_id or chapter_id
     * is omitted.
     */
    @GET("/api/v1/comment/remove")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<SuccessEntity>> deleteComment(@Query("comment_id") String commentId, @Query("book_id") String bookId, @Query("reply_id")  String replyId, @Query("chapter_id") String chapterId);

    /**
     * Takes the same four parameters as deleteComment and answers with a LikeResponse inside
     * BaseGenericResponse.
     */
    @GET("/api/v1/comment/like")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<LikeResponse>> likeComment(@Query("comment_id") String commentId, @Query("book_id") String bookId, @Query("reply_id")  String replyId, @Query("chapter_id") String chapterId);

    /**
     * Retrofit serializes the CommentRequest as the request body through its configured converter;
     * every POST method in this interface takes this same request type.
     */
    @POST("/api/v1/comment/add")
    @Headers("KM_BASE_URL:cm")
    Observable<PublishBookCommentResponse> addComment(@Body CommentRequest request);

    /**
     * Shares addComment's request and response types but posts to the grade path.
     */
    @POST("/api/v1/comment/grade")
    @Headers("KM_BASE_URL:cm")
    Observable<PublishBookCommentResponse> gradeComment(@Body CommentRequest request);

    /**
     * Reply endpoints answer with ReplyResponse rather than PublishBookCommentResponse.
     */
    @POST("/api/v1/comment/reply")
    @Headers("KM_BASE_URL:cm")
    Observable<ReplyResponse> replyComment(@Body CommentRequest request);

    @POST("/api/v1/comment/reply-reply")
    @Headers("KM_BASE_URL:cm")
    Observable<ReplyResponse> replyToReply(@Body CommentRequest request);

    @POST("/api/v1/comment/supply-content-eval")
    @Headers("KM_BASE_URL:cm")
    Observable<PublishBookCommentResponse> supplyContentEval(@Body CommentRequest request);

    /**
     * Sends a Cache-Control request header accepting a cached response up to 86400 seconds (24 ×
     * 3600, one day) old; it is the only method here with no arguments and with a header beyond
     * KM_BASE_URL.
     */
    @Headers({"Cache-Control: public, max-age=86400", "KM_BASE_URL:cm"})
    @GET("/api/v1/comment/evaluate-rules")
    Observable<BaseGenericResponse<CommentDetailDescModel>> getEvaluateRules();

    /**
     * Chapter comment paging takes chapter_id and sort in place of the tag_id, hot and source of
     * the book comment lists.
     */
    @GET("/api/v1/chapter-comment/more")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<BookCommentResponse>> getMoreChapterComments(@Query("book_id") String book_id, @Query("chapter_id") String chapter_id, @Query("next_id") String nextId, @Query("sort") String sort);

    @GET("/api/v1/chapter-comment/first")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<BookCommentResponse>> getFirstChapterComments(@Query("book_id") String book_id, @Query("chapter_id") String chapter_id, @Query("sort") String sort);

    /**
     * is_first is sent as a string, not a boolean; its value is whatever the caller passes.
     */
    @GET("/api/v1/follow/follow-list")
    @Headers("KM_BASE_URL:cm")
    Observable<BookFriendFollowResponse> getFollowList(@Query("is_first") String is_first, @Query("next_id") String next_id);

    /**
     * Topic listings are keyed by tab_type; this one also takes next_id and sort_type.
     */
    @GET("/api/v1/topic/index")
    @Headers("KM_BASE_URL:cm")
    Observable<BookFriendResponse> getTopicIndex(@Query("tab_type") String tab_type, @Query("next_id") String next_id, @Query("sort_type") String sort_type);

    @GET("/api/v1/topic/get-topic-detail")
    @Headers("KM_BASE_URL:cm")
    Observable<BookFriendDetailResponse> getTopicDetail(@Query("topic_id") String topic_id, @Query("type") String type, @Query("next_id") String next_id);

    /**
     * Returns the same BookCommentDetailResponse type as getCommentDetail, but is keyed by
     * topic_id and topic_comment_id.
     */
    @GET("/api/v1/topic/get-comment-detail")
    @Headers("KM_BASE_URL:cm")
    Observable<BookCommentDetailResponse> getTopicCommentDetail(@Query("topic_id") String topic_id, @Query("topic_comment_id") String topic_comment_id, @Query("next_id") String next_id, @Query("from") String from);

    @GET("/api/v1/topic/get-topic-tags")
    @Headers("KM_BASE_URL:cm")
    Observable<TopicTagsResponse> getTopicTags(@Query("tab_type") String tab_type);

    /**
     * title goes out as a query parameter, so Retrofit URL-encodes it.
     */
    @GET("/api/v1/topic/find-similar-topic")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<TopicResponse>> findSimilarTopic(@Query("tab_type") String tabType, @Query("title")String title);

    @GET("/api/v1/topic/associate-books")
    @Headers("KM_BASE_URL:cm")
    Observable<SearchThinkNetResponse> associateBooks(@Query("search_query") String search_query);

    /**
     * page is passed as a string; this method and getBookshelfChoose share
     * BookFriendChooseResponse.
     */
    @GET("/api/v1/topic/search-books")
    @Headers("KM_BASE_URL:cm")
    Observable<BookFriendChooseResponse> searchBooks(@Query("page") String page, @Query("search_query")String search_query);

    /**
     * All ids travel in the single book_ids value, in whatever format the caller builds.
     */
    @GET("/api/v1/topic/bookshelf-choose")
    @Headers("KM_BASE_URL:cm")
    Observable<BookFriendChooseResponse> getBookshelfChoose(@Query("book_ids") String book_ids);

    /**
     * The Java parameter type is sent under the query name tab_type.
     */
    @GET("/api/v1/topic/search")
    @Headers("KM_BASE_URL:cm")
    Observable<TopicsSearchResponse> searchTopics(@Query("tab_type") String type, @Query("content") String content);

    @GET("/api/v1/topic/search-default")
    @Headers("KM_BASE_URL:cm")
    Observable<TopicsSearchResponse> searchDefaultTopics(@Query("tab_type") String type);

    @POST("/api/v1/topic/add-book-with-topic")
    @Headers("KM_BASE_URL:cm")
    Observable<BookFriendPublishResponse> addBookWithTopic(@Body CommentRequest request);

    /**
     * The only v2 path in this interface.
     */
    @POST("/api/v2/topic/add-request-topic")
    @Headers("KM_BASE_URL:cm")
    Observable<BookFriendPublishResponse> addRequestTopic(@Body CommentRequest request);

    @POST("/api/v1/topic/invite-answer")
    @Headers("KM_BASE_URL:cm")
    Observable<OneClickInviteResponse> inviteAnswer(@Body CommentRequest request);

    /**
     * Takes the same three parameters as rescueTopic and, like it, returns BookFriendResponse.
     */
    @GET("/api/v1/topic/my-invite")
    @Headers("KM_BASE_URL:cm")
    Observable<BookFriendResponse> getMyInvite(@Query("tab_type") String type, @Query("topic_id") String topicId, @Query("next_id")String nextId);

    /**
     * The Java parameter id is sent as topic_id.
     */
    @GET("/api/v1/topic/invite-list")
    @Headers("KM_BASE_URL:cm")
    Observable<InviteAnswerResponse> getInviteList(@Query("topic_id") String id);

    /**
     * Six query values; a null argument is dropped, so callers can leave any of them out by
     * passing null.
     */
    @GET("/api/v1/topic/cmt-index")
    @Headers("KM_BASE_URL:cm")
    Observable<BookFriendDetailResponse> getTopicCommentIndex(@Query("tab_type") String tab_type, @Query("category_id") String category_id, @Query("category_type") String category_type, @Query("next_id") String next_id, @Query("comment_id") String comment_id, @Query("book_id")String book_id);

    /**
     * Liking a topic comment is a GET keyed by topic_id, topic_comment_id and reply_id, whereas
     * paragraph likes POST a CommentRequest.
     */
    @GET("/api/v1/topic/comment-like")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<LikeResponse>> likePost(@Query("topic_id") String topic_id, @Query("topic_comment_id") String topic_comment_id, @Query("reply_id") String reply_id);

    @GET("/api/v1/topic/rescue")
    @Headers("KM_BASE_URL:cm")
    Observable<BookFriendResponse> rescueTopic(@Query("tab_type") String type, @Query("topic_id") String topicId, @Query("next_id")String nextId);

    /**
     * Topic deletions POST a CommentRequest, while book comment deletion uses GET query
     * parameters.
     */
    @POST("/api/v1/topic/del-topic-comment")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<SuccessEntity>> deletePost(@Body CommentRequest request);

    @POST("/api/v1/topic/reply-topic-comment")
    @Headers("KM_BASE_URL:cm")
    Observable<ReplyResponse> publishReply(@Body CommentRequest request);

    @POST("/api/v1/topic/remove")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<SuccessEntity>> deleteTopic(@Body CommentRequest request);

    /**
     * commentId goes out as check_cmt_id, not comment_id.
     */
    @GET("/api/v1/paragraph/list")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<BookCommentResponse>> getParagraphList(@Query("book_id") String bookId, @Query("chapter_id")String chapterId, @Query("paragraph_id") String paragraphId, @Query("next_id") String nextId, @Query("check_cmt_id") String commentId,@Query("sort") String sort);

    /**
     * This detail fetch is a POST with a body, unlike the GET detail methods above.
     */
    @POST("/api/v1/paragraph/detail")
    @Headers("KM_BASE_URL:cm")
    Observable<BookCommentDetailResponse> getParagraphDetail(@Body CommentRequest request);

    @POST("/api/v1/paragraph/del")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<SuccessEntity>> deleteParagraphComment(@Body CommentRequest request);

    @POST("/api/v1/paragraph/add")
    @Headers("KM_BASE_URL:cm")
    Observable<PublishBookCommentResponse> addParagraph(@Body CommentRequest request);

    @POST("/api/v1/paragraph/like")
    @Headers("KM_BASE_URL:cm")
    Observable<BaseGenericResponse<LikeResponse>> likeParagraphComment(@Body CommentRequest request);

    @POST("/api/v1/paragraph/reply")
    @Headers("KM_BASE_URL:cm")
    Observable<ReplyResponse> replyParagraph(@Body CommentRequest request);
}
