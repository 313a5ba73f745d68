/*
 * Extends BaseResponse with a data object that holds a list of BaseBookCommentEntity items and a
 * next_id paging cursor.
 */
package com.torlebex.qmuser.model.entity;

import com.torlebex.qmbook.comment.model.entity.BaseBookCommentEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageListResponse extends BaseResponse {

    private MessageListData data;

    public MessageListData getData() {
        // May return null when no data was set; only the inner getters guard against null.
        return data;
    }

    public static class MessageListData {
        private String next_id;
        private List<BaseBookCommentEntity> comment_list;

        public List<BaseBookCommentEntity> getComment_list() {
            // Replaces a null list with a new mutable ArrayList and stores it. Later calls return
            // that same list, and items added to it persist.
            if (comment_list == null) {
                comment_list = new ArrayList<>();
            }
            return comment_list;
        }

        public String getNext_id() {
            // Passes "" as the fallback for next_id.
            return TextUtil.replaceNullString(next_id, "");
        }

        public void setComment_list(List<BaseBookCommentEntity> comment_list) {
            this.comment_list = comment_list;
        }

        public void setNext_id(String next_id) {
            this.next_id = next_id;
        }
    }
}
