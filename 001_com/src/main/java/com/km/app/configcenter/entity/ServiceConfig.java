/*
 * Config-center entity for service handling: two in-advance switches, a strategy number, a list of
 * ServiceInfo records, and EffectiveRules listing sdk ids and device brands. The outer fields
 * start with non-null defaults, so getters return empty lists and an empty EffectiveRules when
 * keys are missing. ServiceInfo has no such defaults and depends fully on its constructor or the
 * parsed data.
 */
package com.km.app.configcenter.entity;

import com.google.gson.annotations.SerializedName;
import com.qm.configcenter.entity.IConfigEntity;

import java.util.ArrayList;
import java.util.List;

public class ServiceConfig implements IConfigEntity {

    @SerializedName("service_done_in_advance")
    private boolean serviceDoneInAdvance;
    @SerializedName("service_info_list")
    private List<ServiceInfo> serviceInfoList = new ArrayList<>();
    @SerializedName("service_msg_in_advance")
    private boolean serviceMsgInAdvance;
    @SerializedName("service_msg_in_advance_strategy")
    private int serviceMsgInAdvanceStrategy = 0;
    /**
     * effectiveRules starts as a fresh EffectiveRules with two empty lists, so
     * getEffectiveRules().getSdks() needs no null check unless a JSON null or a setter replaces
     * it.
     */
    @SerializedName("effective_rules")
    private EffectiveRules effectiveRules = new EffectiveRules();

    public EffectiveRules getEffectiveRules() {
        return effectiveRules;
    }

    public List<ServiceInfo> getServiceInfoList() {
        return serviceInfoList;
    }

    public int getServiceMsgInAdvanceStrategy() {
        return serviceMsgInAdvanceStrategy;
    }

    public boolean isServiceDoneInAdvance() {
        return serviceDoneInAdvance;
    }

    public boolean isServiceMsgInAdvance() {
        return serviceMsgInAdvance;
    }

    public void setEffectiveRules(EffectiveRules effectiveRules) {
        this.effectiveRules = effectiveRules;
    }

    public void setServiceDoneInAdvance(boolean serviceDoneInAdvance) {
        this.serviceDoneInAdvance = serviceDoneInAdvance;
    }

    public void setServiceInfoList(List<ServiceInfo> serviceInfoList) {
        this.serviceInfoList = serviceInfoList;
    }

    public void setServiceMsgInAdvance(boolean serviceMsgInAdvance) {
        this.serviceMsgInAdvance = serviceMsgInAdvance;
    }

    public void setServiceMsgInAdvanceStrategy(int serviceMsgInAdvanceStrategy) {
        this.serviceMsgInAdvanceStrategy = serviceMsgInAdvanceStrategy;
    }

    @Override
    public String toString() {
        // With all defaults this prints ServiceConfig{serviceDoneInAdvance=false,
        // serviceInfoList=[], serviceMsgInAdvance=false, serviceMsgInAdvanceStrategy=0,
        // effectiveRules=EffectiveRules{sdks=[], deviceBrands=[]}}, nesting the inner toString
        // results.
        return "ServiceConfig{" +
                "serviceDoneInAdvance=" + serviceDoneInAdvance +
                ", serviceInfoList=" + serviceInfoList +
                ", serviceMsgInAdvance=" + serviceMsgInAdvance +
                ", serviceMsgInAdvanceStrategy=" + serviceMsgInAdvanceStrategy +
                ", effectiveRules=" + effectiveRules +
                '}';
    }

    public static class EffectiveRules implements IConfigEntity {

        /**
         * sdks holds Integer values and deviceBrands holds String values. Both default to empty
         * lists, and the setters store the given list without copying.
         */
        @SerializedName("sdks")
        private List<Integer> sdks = new ArrayList<>();
        @SerializedName("device_brands")
        private List<String> deviceBrands = new ArrayList<>();

        public List<String> getDeviceBrands() {
            return deviceBrands;
        }

        public List<Integer> getSdks() {
            return sdks;
        }

        public void setDeviceBrands(List<String> deviceBrands) {
            this.deviceBrands = deviceBrands;
        }

        public void setSdks(List<Integer> sdks) {
            this.sdks = sdks;
        }

        @Override
        public String toString() {
            return "EffectiveRules{" +
                    "sdks=" + sdks +
                    ", deviceBrands=" + deviceBrands +
                    '}';
        }
    }

    public static class ServiceInfo implements IConfigEntity {
        @SerializedName("service_name")
        private String serviceName;
        @SerializedName("start_result")
        private int startResult;
        @SerializedName("unbind_result")
        private boolean unBindResult;

        /**
         * This three-argument constructor is the only one and there are no setters, so code that
         * builds a ServiceInfo must supply all three values. The fields have no initializers, so a
         * key missing from parsed data leaves null, 0 or false.
         */
        public ServiceInfo(String serviceName, int startResult, boolean unBindResult) {
            this.serviceName = serviceName;
            this.startResult = startResult;
            this.unBindResult = unBindResult;
        }

        public String getServiceName() {
            return serviceName;
        }

        public int getStartResult() {
            return startResult;
        }

        public boolean isUnBindResult() {
            return unBindResult;
        }

        @Override
        public String toString() {
            // serviceName is wrapped in single quotes, e.g. ServiceInfo{serviceName='x',
            // startResult=1, unBindResult=true}.
            return "ServiceInfo{" +
                    "serviceName='" + serviceName + '\'' +
                    ", startResult=" + startResult +
                    ", unBindResult=" + unBindResult +
                    '}';
        }
    }

}
