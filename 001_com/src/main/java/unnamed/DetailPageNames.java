/*
 * Groups the string keys that name detail pages such as comment, post and book-friend views; as
 * interface fields they are implicitly public static final constants.
 */
package unnamed;

public interface DetailPageNames {
    String commentDetail = "comment_detail";
    String bookFriend = "book_friend";
    String bookFriendDetail = "book_friend_detail";
    String authorWordsDetail = "author_words_detail";
    String paragraphCommentDetail = "paragraph_comment_detail";
    String postDetail = "post_detail";
    String bookFriendRescue = "book_friend_rescue";
    String bfRecommendBook = "bf_recommend_book";
}
