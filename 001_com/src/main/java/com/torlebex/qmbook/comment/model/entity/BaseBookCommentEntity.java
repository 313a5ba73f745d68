package com.torlebex.qmbook.comment.model.entity;

/**
 * A comment on a book (or a reply to one): its author, text, time, likes and replies, the comment
 * it quotes and the author's marks (official, author, VIP, under review).
 */
public class BaseBookCommentEntity extends BaseCommentEntity {
    private String reply_id;
    private String is_self;
    private String comment_time;
    private String like_count;
    private String reply_count;
    private String is_like;
    private String comment_type;
    private BaseBookCommentEntity replied;
    private BaseCommentEntity reference;
    private int position;

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getComment_time() {
        return comment_time;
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

    /** Written by the signed-in user. */
    public boolean isYourSelf() {
        return "1".equals(is_self);
    }

    public boolean isLike() {
        return "1".equals(is_like);
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getComment_type() {
        return comment_type;
    }

    public void setComment_type(String comment_type) {
        this.comment_type = comment_type;
    }

    public BaseBookCommentEntity getReplied() {
        return replied;
    }

    public BaseCommentEntity getReference() {
        return reference;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }
}
