package com.torlebex.qmservice.app.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The update check's answer: the newest version (code and name), what it brings and where to get
 * it. An empty version_code means this version is the newest.
 */
public class AppUpdateResponse implements INetEntity {
    private String version_code;
    private String version_name;
    private String update_title;
    private String update_content;
    private String download_url;

    public String getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getUpdate_title() {
        return update_title;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public String getDownload_url() {
        return download_url;
    }
}
