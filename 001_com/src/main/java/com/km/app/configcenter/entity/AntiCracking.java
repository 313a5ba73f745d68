/*
 * Config-center entity holding a list of Info records, each an encrypt_version and md5 pair, plus
 * two switches for integrity verification and hook detection.
 */
package com.km.app.configcenter.entity;

import com.google.gson.annotations.SerializedName;
import com.qm.configcenter.entity.IConfigEntity;

import java.util.ArrayList;
import java.util.List;

public class AntiCracking implements IConfigEntity {

    @SerializedName("infos")
    private List<Info> infoList = new ArrayList<>();
    /**
     * Both switches default to true and the list defaults to empty. These values are kept when the
     * config omits a key, provided the object is built through its no-arg constructor.
     */
    @SerializedName("integrity_verify_enable")
    private boolean integrityVerifyEnable = true;
    /**
     * This field has no SerializedName, so under Gson's default naming it is matched by its own
     * name, hookDetectEnable, unlike its snake_case neighbours.
     */
    private boolean hookDetectEnable = true;

    public List<Info> getInfoList() {
        return infoList;
    }

    public boolean isHookDetectEnable() {
        return hookDetectEnable;
    }

    public boolean isIntegrityVerifyEnable() {
        return integrityVerifyEnable;
    }

    public void setHookDetectEnable(boolean hookDetectEnable) {
        this.hookDetectEnable = hookDetectEnable;
    }

    public void setInfoList(List<Info> infoList) {
        this.infoList = infoList;
    }

    public void setIntegrityVerifyEnable(boolean integrityVerifyEnable) {
        this.integrityVerifyEnable = integrityVerifyEnable;
    }

    public static class Info implements IConfigEntity {
        @SerializedName("encrypt_version")
        private String encryptVersion;
        private String md5;

        public String getEncryptVersion() {
            return encryptVersion;
        }

        public String getMd5() {
            return md5;
        }

        public void setEncryptVersion(String encryptVersion) {
            this.encryptVersion = encryptVersion;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }
    }
}
