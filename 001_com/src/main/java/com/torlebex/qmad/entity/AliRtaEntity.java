/*
 * Gson holder that maps the required_flow key to a boolean, which is false when the key is absent.
 */
package com.torlebex.qmad.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 阿里rta实体
 */
public class AliRtaEntity {

    // 是否需要rta校验
    @SerializedName("required_flow")
    private boolean isRta;

    public boolean isRta() {
        return isRta;
    }
}
