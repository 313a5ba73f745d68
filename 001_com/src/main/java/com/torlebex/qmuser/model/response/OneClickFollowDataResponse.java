/*
 * Holds a list of follow entries, each pairing a uid with a follow_status. Both the payload and
 * its entries implement INetEntity. The list is returned as stored, so it may be null or empty,
 * and each entry's status getter passes the fallback "0" to TextUtil.replaceNullString.
 */
package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class OneClickFollowDataResponse extends BaseResponse {
    private OneClickFollowData data;

    public OneClickFollowData getData() {
        return data;
    }

    public static class OneClickFollowData implements INetEntity {
        private List<FollowEntity> list;

        public List<FollowEntity> getList() {
            return list;
        }

        public void setList(List<FollowEntity> list) {
            this.list = list;
        }

        public static class FollowEntity implements INetEntity {
            /**
             * follow_status has no setter; only uid can be changed through these accessors.
             */
            private String follow_status;
            private String uid;

            public String getFollow_status() {
                return TextUtil.replaceNullString(follow_status, "0");
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }
}
