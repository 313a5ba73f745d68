/*
 * Holds the single hot comment shown on a book's cover page: its text, the commenter's avatar, the
 * book and comment ids, a jump target and a user id. Every getter passes the stored value through
 * TextUtil.replaceNullString, while the setters store what they are given unchanged, so any
 * normalization happens only on read.
 */
package com.torlebex.qmreader.reader.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class CoverHotCommentEntity implements INetEntity {
    /**
     * 评论内容
     */
    private String content;
    /**
     * 用户头像
     */
    private String avatar;
    /**
     * 书籍id
     */
    private String bookId;
    /**
     * 评论id
     */
    private String comment_id;
    /**
     * Link opened when the comment is tapped; like the other fields it is normalized only in
     * getJump_url.
     */
    private String jump_url;
    /**
     * Commenter's user id, kept apart from the comment_id that identifies the comment itself.
     */
    private String u_id;

    public String getContent() {
        return TextUtil.replaceNullString(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return TextUtil.replaceNullString(avatar);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBookId() {
        return TextUtil.replaceNullString(bookId);
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getComment_id() {
        return TextUtil.replaceNullString(comment_id);
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getJump_url() {
        return TextUtil.replaceNullString(jump_url);
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getU_id() {
        return TextUtil.replaceNullString(u_id);
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }
}
