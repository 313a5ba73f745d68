package com.torlebex.qmbook.comment.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * A comment's author and text, as shown in a comment row or a quoted reference.
 */
public class BaseCommentEntity implements INetEntity, IUserInfoEntity {
    private String uid;
    private String nickname;
    private String avatar;
    private String content;
    private String comment_id;
    private String book_id;
    private String chapter_id;
    private String is_deleted;
    private String is_author;
    private String is_qm_author;
    private String is_official;
    private String is_reviewing;
    private String is_vip;
    private String is_year_vip;
    private String level_icon;
    private String is_publisher;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public boolean isDeleted() {
        return "1".equals(is_deleted);
    }

    /** The book's author (of this book). */
    public boolean isAuthor() {
        return "1".equals(is_author);
    }

    /** An author who writes for the app. */
    public boolean isQMAuthor() {
        return "1".equals(is_qm_author);
    }

    public boolean isOfficial() {
        return "1".equals(is_official);
    }

    /** The name or avatar is under review. */
    public boolean isReviewing() {
        return "1".equals(is_reviewing);
    }

    public boolean isVip() {
        return "1".equals(is_vip);
    }

    public boolean isShowYearVip() {
        return "1".equals(is_year_vip);
    }

    public String getIs_reviewing() {
        return is_reviewing;
    }

    public void setIs_reviewing(String is_reviewing) {
        this.is_reviewing = is_reviewing;
    }

    @Override
    public String getLevelIcon() {
        return level_icon;
    }

    @Override
    public String getNickName() {
        return nickname;
    }

    @Override
    public String getUserId() {
        return uid;
    }

    /** "1" the book's author, "2" official, "0" a reader (the codes of the user rows). */
    @Override
    public String getUserRole() {
        return isAuthor() ? "1" : isOfficial() ? "2" : "0";
    }

    @Override
    public boolean isPublisher() {
        return "1".equals(is_publisher);
    }
}
