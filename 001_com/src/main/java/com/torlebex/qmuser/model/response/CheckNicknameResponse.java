/*
 * Nickname-check result that does not extend BaseResponse. Both getters pass an empty fallback to
 * TextUtil.replaceNullString.
 */
package com.torlebex.qmuser.model.response;

import com.torlebex.qmutil.TextUtil;

public class CheckNicknameResponse {
    private String nickname;
    private String message;

    public String getMessage() {
        return TextUtil.replaceNullString(message, "");
    }

    public String getNickname() {
        return TextUtil.replaceNullString(nickname, "");
    }
}
