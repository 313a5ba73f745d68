/*
 * Bundles the context for a comment screen (chapter id, book id, source and origin) together with
 * a BookCommentResponse. Each setter returns this, so a caller can build the model in one chained
 * expression. The id and source getters pass "" to TextUtil.replaceNullString, while getFromWhere
 * and getBookCommentResponse return their fields as stored.
 */
package com.torlebex.qmbook.comment.model.entity;

import com.torlebex.qmbook.comment.model.response.BookCommentResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class InnerDataModel implements INetEntity {
    private String chapterId;
    private String bookId;
    private String source;

    private String fromWhere;
    private BookCommentResponse bookCommentResponse;

    public BookCommentResponse getBookCommentResponse() {
        return bookCommentResponse;
    }

    public String getBookId() {
        return TextUtil.replaceNullString(bookId, "");
    }

    public String getChapterId() {
        return TextUtil.replaceNullString(chapterId, "");
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public String getSource() {
        return TextUtil.replaceNullString(source, "");
    }

    /**
     * Returns this for chaining, as in new
     * InnerDataModel().setBookId(id).setChapterId(cid).setBookCommentResponse(r).
     */
    public InnerDataModel setBookCommentResponse(BookCommentResponse bookCommentResponse) {
        this.bookCommentResponse = bookCommentResponse;
        return this;
    }

    public InnerDataModel setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public InnerDataModel setChapterId(String chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public InnerDataModel setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
        return this;
    }

    public InnerDataModel setSource(String source) {
        this.source = source;
        return this;
    }
}
