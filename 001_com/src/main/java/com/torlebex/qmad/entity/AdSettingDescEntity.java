/*
 * Gson holder for three description texts read from the keys ad_program, ad_personal and ad_why.
 * Getters return the raw values, which may be null.
 */
package com.torlebex.qmad.entity;

import com.google.gson.annotations.SerializedName;

public class AdSettingDescEntity {

    @SerializedName(value = "ad_program")
    private String adProgramDesc;

    @SerializedName(value = "ad_personal")
    private String adPersonalDesc;

    @SerializedName(value = "ad_why")
    private String adWhyDesc;

    public String getAdPersonalDesc() {
        return adPersonalDesc;
    }

    public String getAdProgramDesc() {
        return adProgramDesc;
    }

    public String getAdWhyDesc() {
        return adWhyDesc;
    }

    /**
     * Each value is wrapped in single quotes, and a null prints as null.
     */
    @Override
    public String toString() {
        return "AdSettingDescEntity{" +
                "adProgramDesc='" + adProgramDesc + '\'' +
                ", adPersonalDesc='" + adPersonalDesc + '\'' +
                ", adWhyDesc='" + adWhyDesc + '\'' +
                '}';
    }
}
