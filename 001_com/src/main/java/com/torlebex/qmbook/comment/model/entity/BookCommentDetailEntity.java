package com.torlebex.qmbook.comment.model.entity;

import com.torlebex.qmbook.comment.model.response.BookFriendResponse;
import com.torlebex.qmuser.model.entity.AllCommentBookEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A book comment or book-friend post as listed: the comment with its role, tags, pin, review state,
 * the book (or books) it is about, its topics and statistics, and the row's display state.
 */
public class BookCommentDetailEntity extends BaseBookCommentEntity {
    /** Lines a collapsed post shows. */
    public static final int COLLAPSED_MAX_LINES = 5;

    private String role;
    private List<String> tag_ids;
    private String is_top;
    private String topic_comment_id;
    private String stat_code;
    private String stat_params;
    private AllCommentBookEntity book;
    private List<AllCommentBookEntity> book_info_list;
    private List<BookFriendResponse.BookFriendEntity> topics;
    private transient boolean expanded;
    private transient boolean bottomLineVisible;
    private transient String uniqueString;

    public void setRole(String role) {
        this.role = role;
    }

    public void addTag(String tagId) {
        if (tagId == null) {
            return;
        }
        if (tag_ids == null) {
            tag_ids = new ArrayList<>();
        }
        tag_ids.add(tagId);
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    /** The comment itself is waiting for review. */
    public void setReviewingStatus() {
        setIs_reviewing("1");
    }

    /** The comment was refused by review. */
    public boolean unPassed() {
        return "2".equals(getIs_reviewing());
    }

    public String getTopic_comment_id() {
        return topic_comment_id;
    }

    public String getStat_code() {
        return stat_code;
    }

    public String getStat_params() {
        return stat_params;
    }

    public AllCommentBookEntity getBook() {
        return book;
    }

    public List<AllCommentBookEntity> getBook_info_list() {
        return book_info_list;
    }

    public List<BookFriendResponse.BookFriendEntity> getTopics() {
        return topics;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** All lines when expanded, else the collapsed count. */
    public int getBookFriendMaxLines() {
        return expanded ? Integer.MAX_VALUE : COLLAPSED_MAX_LINES;
    }

    public boolean isBottomLineVisible() {
        return bottomLineVisible;
    }

    public void setUniqueString(String uniqueString) {
        this.uniqueString = uniqueString;
    }
}
