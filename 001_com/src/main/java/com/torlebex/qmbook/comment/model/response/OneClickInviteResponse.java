/*
 * Holds a topic_id and a list of InviteEntity items, each pairing a uid with an invited status
 * string. The outer response does not implement INetEntity, while both nested classes do.
 */
package com.torlebex.qmbook.comment.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class OneClickInviteResponse extends BaseResponse {

    private OneClickInviteData data;

    public static class OneClickInviteData implements INetEntity{

        private List<InviteEntity> list;

        private String topic_id;

        public static class InviteEntity implements INetEntity{
            private String invited;

            private String uid;

            /**
             * Reads the invited field through TextUtil.replaceNullString with "0" as the second
             * argument; isInviteDone depends on this getter rather than on the raw field.
             */
            public String getInvite_status(){
                return TextUtil.replaceNullString(invited,"0");
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            /**
             * True only when getInvite_status yields exactly "1"; any other value, including "0",
             * counts as not invited.
             */
            public boolean isInviteDone(){
                return "1".equals(getInvite_status());
            }
        }

        public List<InviteEntity> getList() {
            return list;
        }

        public String getTopic_id() {
            return topic_id;
        }

        public void setList(List<InviteEntity> list) {
            this.list = list;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }
    }


    public OneClickInviteData getData() {
        return data;
    }
}
