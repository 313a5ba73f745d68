package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * One partner's SDK config in the init answer (AdInit.partner_config, keyed by partner code).
 */
public class AdPartnerCodeEntity {
    @SerializedName("app_id")
    private String appId;

    public String getAppId() {
        return appId;
    }
}
