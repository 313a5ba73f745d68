package com.qm.configcenter.entity;

/**
 * One row of table ConfigInfo: the version of a module's stored config tree.
 */
public class ConfigInfo {
    private String module;
    private String version;

    public ConfigInfo() {
    }

    public ConfigInfo(String module, String version) {
        this.module = module;
        this.version = version;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
