/*
 * Wraps a string-to-string map read from partner_ids; the map is null when the key is absent.
 */
package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class AdDenyVideoPolicyEntity {

    @SerializedName("partner_ids")
    private Map<String ,String> partnerIds;

    public Map<String, String> getPartnerIds() {
        return partnerIds;
    }
}
