/*
 * Holds the sign state from a response, turns its string codes into booleans and supplies a
 * fallback instance through getDefault.
 */
package com.torlebex.qmuser.sign.model;

import android.text.TextUtils;

import com.torlebex.qmsdk.base.entity.INetEntity;

public class SignResponse implements INetEntity {
    private String duration;
    private String sign_title;
    private String jump_url;
    private String status;
    private String is_show;

    public String getDuration() {
        // Null or empty durations come back as "0", so this getter always returns a non-empty
        // string.
        if (TextUtils.isEmpty(duration)) {
            return "0";
        }
        return duration;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getSign_title() {
        return sign_title;
    }

    public String getStatus() {
        return status;
    }

    public boolean isShow() {
        return "1".equals(is_show);
    }

    public boolean isSignStatus() {
        // Only "2" counts as signed and only "1" as unsigned, so a null status or any other value
        // makes both checks false.
        return "2".equals(this.getStatus());
    }

    public boolean isUnSignStatus() {
        return "1".equals(this.getStatus());
    }

    public static SignResponse getDefault() {
        SignResponse signResponse = new SignResponse();
        signResponse.duration = "0";
        signResponse.sign_title = "签到";
        signResponse.jump_url = "freereader://taskcenter";
        signResponse.status = "1";
        signResponse.is_show = "1";
        return signResponse;
    }

}
