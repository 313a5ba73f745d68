package com.torlebex.qmbook.author_word.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The author's word at a chapter's end: the comment (id, text, likes, replies) and its author
 * (uid, name, avatar, follow state). The chapter id has one field under both names the views use.
 */
public class AuthorSaidEntity implements INetEntity {
    private String comment_id;
    private String book_id;
    private String chapter_id;
    private String uid;
    private String nickname;
    private String avatar;
    private String content;
    private String like_count;
    private String reply_count;
    private String is_like;
    private String follow_status;
    private String is_qm_author;
    private String is_self;
    private transient boolean processingLikes;
    /** Outcome of the last like request (set by ChapterEndViewModel). */
    private transient boolean success;
    private transient String errorTitle;

    public String getComment_id() {
        return comment_id;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getChapterId() {
        return chapter_id;
    }

    public void setChapterId(String chapterId) {
        this.chapter_id = chapterId;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getReply_count() {
        return reply_count;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public boolean isLike() {
        return "1".equals(is_like);
    }

    /** "0" not followed, "1" followed, "2" following each other. */
    public String getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }

    public boolean isFollowed() {
        return "1".equals(follow_status) || "2".equals(follow_status);
    }

    public boolean isQMAuthor() {
        return "1".equals(is_qm_author);
    }

    public boolean isYourSelf() {
        return "1".equals(is_self);
    }

    public boolean isProcessingLikes() {
        return processingLikes;
    }

    public void setProcessingLikes(boolean processingLikes) {
        this.processingLikes = processingLikes;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }
}
