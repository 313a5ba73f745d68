/*
 * Response wrapper whose data holds a page of system notice messages, a latest-read-time string
 * and a next_id string. getComment_list creates the message list on its first call.
 */
package com.torlebex.qmuser.model.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgNoticeSystemListResponse extends BaseResponse {

    private MessageListData data;

    public MessageListData getData() {
        return data;
    }

    public void setData(MessageListData data) {
        this.data = data;
    }

    /**
     * Nested payload; list has no setter here and is reached only through getComment_list.
     */
    public static class MessageListData {
        private String latest_read_time;
        private List<MsgNoticeSystemEntity> list;
        private String next_id;

        public List<MsgNoticeSystemEntity> getComment_list() {
            // Stores the new empty list in the field, so later calls and callers that add to it
            // share one instance.
            if (this.list == null) {
                this.list = new ArrayList<>();
            }
            return list;
        }

        public String getLatest_read_time() {
            return latest_read_time;
        }

        public String getNext_id() {
            // Passes "" as the replacement argument, the same way MsgNoticeSystemEntity.getTag_id
            // does.
            return TextUtil.replaceNullString(next_id, "");
        }

        public void setLatest_read_time(String latest_read_time) {
            this.latest_read_time = latest_read_time;
        }

        public void setNext_id(String next_id) {
            this.next_id = next_id;
        }
    }
}
