/*
 * Carries a UserPagerEntry payload. getData returns it as stored, or null when it was never
 * written.
 */
package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmuser.model.entity.UserPagerEntry;

public class UserPageResponse extends BaseResponse {

    private UserPagerEntry data;

    public UserPagerEntry getData() {
        return data;
    }
}
