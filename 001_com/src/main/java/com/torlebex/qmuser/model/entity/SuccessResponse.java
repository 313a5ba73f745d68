/*
 * Holds a title and a comment id; only getTitle passes its value through
 * TextUtil.replaceNullString.
 */
package com.torlebex.qmuser.model.entity;

import com.torlebex.qmutil.TextUtil;

public class SuccessResponse {

    private String title;
    private String commentId;

    public String getCommentId() {
        return commentId;
    }

    public String getTitle() {
        return TextUtil.replaceNullString(title, "");
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

}
