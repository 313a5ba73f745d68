/*
 * Config-center entity for network-capture checks. It holds a list of domains to check and a list
 * of environment checks, plus switches for root certificate checks, refusing proxies and reporting
 * certificate errors. toString prints all five values.
 */
package com.km.app.configcenter.entity;

import com.google.gson.annotations.SerializedName;
import com.qm.configcenter.entity.IConfigEntity;

import java.util.ArrayList;
import java.util.List;

public class AntiNetCapture implements IConfigEntity {

    /**
     * Lists start empty and every switch starts false, so a config that omits a key leaves that
     * check off, provided the object is built through its no-arg constructor. An explicit JSON
     * null would still replace a list with null.
     */
    @SerializedName("check_domain")
    private List<String> checkDomainList = new ArrayList<>();

    @SerializedName("root_cert")
    private boolean rootCertCheck = false;

    @SerializedName("env_check")
    private List<String> envCheckList = new ArrayList<>();

    @SerializedName("no_proxy")
    private boolean noProxy = false;

    @SerializedName("cert_error_report")
    private boolean certErrorReport = false;

    public List<String> getCheckDomainList() {
        return checkDomainList;
    }

    public List<String> getEnvCheckList() {
        return envCheckList;
    }

    public boolean isCertErrorReport() {
        return certErrorReport;
    }

    public boolean isNoProxy() {
        return noProxy;
    }

    public boolean isRootCertCheck() {
        return rootCertCheck;
    }

    public void setCertErrorReport(boolean certErrorReport) {
        this.certErrorReport = certErrorReport;
    }

    public void setCheckDomainList(List<String> checkDomainList) {
        this.checkDomainList = checkDomainList;
    }

    public void setEnvCheckList(List<String> envCheckList) {
        this.envCheckList = envCheckList;
    }

    public void setNoProxy(boolean noProxy) {
        this.noProxy = noProxy;
    }

    public void setRootCertCheck(boolean rootCertCheck) {
        this.rootCertCheck = rootCertCheck;
    }

    /**
     * With all defaults this prints AntiNetCapture{checkDomainList=[], rootCertCheck=false,
     * envCheckList=[], noProxy=false, certErrorReport=false}.
     */
    @Override
    public String toString() {
        return "AntiNetCapture{" +
                "checkDomainList=" + checkDomainList +
                ", rootCertCheck=" + rootCertCheck +
                ", envCheckList=" + envCheckList +
                ", noProxy=" + noProxy +
                ", certErrorReport=" + certErrorReport +
                '}';
    }
}
