/*
 * Carries a page of comment entities together with the next_id marker used to request the
 * following page.
 */
package com.torlebex.qmbook.comment.model.response;

import com.torlebex.qmbook.comment.model.entity.BaseBookCommentEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageListResponse extends BaseResponse implements INetEntity {
    /**
     * data
     */
    private MessageListData data;

    public MessageListData getData() {
        return data;
    }


    public static class MessageListData implements INetEntity {

        private List<BaseBookCommentEntity> comment_list;

        private String next_id;

        public List<BaseBookCommentEntity> getComment_list() {
            // Replaces a null list with a new empty ArrayList and stores it, so callers can
            // iterate without a null check and any items they add stay on this object.
            if (comment_list == null) {
                comment_list = new ArrayList<>();
            }
            return comment_list;
        }

        /**
         * Routes next_id through TextUtil.replaceNullString, passing an empty string as the second
         * argument.
         */
        public String getNext_id() {
            return TextUtil.replaceNullString(next_id,"");
        }

        public void setComment_list(List<BaseBookCommentEntity> comment_list) {
            this.comment_list = comment_list;
        }

        public void setNext_id(String next_id) {
            this.next_id = next_id;
        }
    }


}
