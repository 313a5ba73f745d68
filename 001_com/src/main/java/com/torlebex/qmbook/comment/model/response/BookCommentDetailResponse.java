/*
 * Wraps the reply-detail payload for one book comment. The outer response holds a single data
 * object, which carries the book, the comment being replied to, one page of replies and the cursor
 * for the next page. The getters treat absent values differently: the reply list is created on
 * demand, next_id is routed through TextUtil.replaceNullString, and book and comment_detail are
 * returned as stored, so they can be null.
 */
package com.torlebex.qmbook.comment.model.response;

import com.torlebex.qmbook.comment.model.entity.BaseBookCommentEntity;
import com.torlebex.qmbook.comment.model.entity.BookCommentDetailEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍回复详情 详情response
 */

public class BookCommentDetailResponse extends BaseResponse implements INetEntity {
    private BookCommentDetailData data;

    public BookCommentDetailData getData() {
        return data;
    }

    public void setData(BookCommentDetailData data) {
        this.data = data;
    }

    public static class BookCommentDetailData implements INetEntity {
        private BookStoreBookEntity book;

        private BookCommentDetailEntity comment_detail;// 书评评论  同 书评实体

        private List<BaseBookCommentEntity> reply_list;

        /**
         * Paging cursor for the reply list; read it through getNext_id, which passes the raw value
         * to TextUtil.replaceNullString.
         */
        private String next_id;

        /**
         * Creates and keeps an empty list on first access when none was set, so later calls return
         * the same instance and anything a caller adds to it stays in this object.
         */
        public List<BaseBookCommentEntity> getReply_list() {
            if (reply_list == null) {
                reply_list = new ArrayList<>();
            }
            return reply_list;
        }

        public BookStoreBookEntity getBook() {
            return book;
        }

        public BookCommentDetailEntity getComment_detail() {
            return comment_detail;
        }

        public String getNext_id() {
            return TextUtil.replaceNullString(next_id);
        }

        public void setComment_detail(BookCommentDetailEntity comment_detail) {
            this.comment_detail = comment_detail;
        }

        public void setNext_id(String next_id) {
            this.next_id = next_id;
        }

        public void setReply_list(List<BaseBookCommentEntity> reply_list) {
            this.reply_list = reply_list;
        }
    }
}
