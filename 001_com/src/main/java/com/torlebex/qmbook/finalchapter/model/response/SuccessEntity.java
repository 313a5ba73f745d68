/*
 * Network entity for an operation result, carrying a count, a title, a prompted flag and a comment
 * id. getTitle turns null into "", while count and commentId are returned as stored and may be
 * null.
 */
package com.torlebex.qmbook.finalchapter.model.response;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class SuccessEntity implements INetEntity {

    private String count;
    private String title;
    /**
     * Starts false until setPrompted changes it.
     */
    private boolean isPrompted;
    private String commentId; //评论id

    public String getCommentId() {
        return commentId;
    }

    public String getCount() {
        return count;
    }

    public String getTitle() {
        return TextUtil.replaceNullString(title, "");
    }

    public boolean isPrompted() {
        return isPrompted;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPrompted(boolean prompted) {
        isPrompted = prompted;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
