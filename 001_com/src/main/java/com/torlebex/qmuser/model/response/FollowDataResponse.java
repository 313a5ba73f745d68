/*
 * Holds a single follow_status string. Its getter passes the fallback "0" to
 * TextUtil.replaceNullString, and FollowData has no setter.
 */
package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmutil.TextUtil;

public class FollowDataResponse extends BaseResponse {

    private FollowData data;

    public FollowData getData() {
        return data;
    }

    public static class FollowData {
        private String follow_status;

        public String getFollow_status() {
            return TextUtil.replaceNullString(follow_status, "0");
        }
    }
}
