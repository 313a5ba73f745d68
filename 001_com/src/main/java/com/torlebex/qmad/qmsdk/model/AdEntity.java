/*
 * Top-level ad entity that bundles a config, a flow and a policy with group ids, the ad unit id, a
 * save time, a scene and an event map. The config and policy getters create and store an empty
 * object when none was parsed. getFlow returns a new one without storing it, so changes to that
 * result are lost. Events live in a map that putEvent creates on first use.
 */
package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class AdEntity {
    private AdConfig config;
    private AdFlowEntity flow;
    private AdPolicy policy;
    private String policy_ids;
    @SerializedName("canary_group_id")
    private String canaryGroupId;
    @SerializedName("abtest_group_id")
    private String abTestGroupId;
    @SerializedName("match_ab")
    private String matchAb;

    @SerializedName("ad_unit_id")
    private String adUnitId;
    /**
     * Stays null until putEvent creates it or JSON supplies it.
     */
    private Map<String, String> eventMap;
    private long saveTime;
    private String scene;

    public AdConfig getConfig() {
        if (config == null) {
            config = new AdConfig();
        }
        return config;
    }


    public String getEvent(String key) {
        // Returns null both when no event map exists yet and when the key is missing.
        return (null != eventMap)?eventMap.get(key):null;
    }

    public AdFlowEntity getFlow() {
        return flow == null ? new AdFlowEntity() : flow;
    }

    public AdPolicy getPolicy() {
        if (policy == null) {
            policy = new AdPolicy();
        }
        return policy;
    }

    public void putEvent(String key, String event) {
        if (eventMap == null) {
            eventMap = new HashMap<>();
        }
        eventMap.put(key, event);
    }

    public void setAbTestGroupId(String abTestGroupId) {
        this.abTestGroupId = abTestGroupId;
    }

    public void setConfig(AdConfig config) {
        this.config = config;
    }

    public void setAdUnitId(String adUnitId) {

        this.adUnitId = adUnitId;
    }

    public void setFlow(AdFlowEntity flow) {
        this.flow = flow;
    }

    public void setPolicy_ids(String policy_ids) {
        this.policy_ids = policy_ids;
    }

    public void setPolicy(AdPolicy policy) {
        this.policy = policy;
    }

    public String getPolicy_ids() {
        return policy_ids;
    }

    public String getAbTestGroupId() {
        return abTestGroupId;
    }

    public String getCanaryGroupId() {
        return canaryGroupId;
    }

    public String getAdUnitId() {

        return adUnitId;
    }


    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }


    public void setCanaryGroupId(String canaryGroupId) {
        this.canaryGroupId = canaryGroupId;
    }

    /**
     * May return null if putEvent was never called and no map was parsed.
     */
    public Map<String, String> getEventMap() {
        return eventMap;
    }

    /**
     * Returns this so the call can be chained.
     */
    public AdEntity setMatchAb(String matchAb) {
        this.matchAb = matchAb;
        return this;
    }

    public String getMatchAb() {
        // Gives an empty string instead of null.
        return matchAb == null ?"":matchAb;
    }
}
