package com.torlebex.qmreader.reader.model.response;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * A font the back end serves (/api/v1/download/reader-fonts): its name, version, link and size,
 * and where it lies once downloaded.
 */
public class FontEntityV2 implements INetEntity {
    public String id;
    public String name;
    public String v;
    public String link;
    public String size;
    private transient String localPath;
    private transient boolean downloaded;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getV() {
        return v;
    }

    public String getLink() {
        return link;
    }

    /**
     * The size as shown, e.g. "2.1M".
     */
    public String getSize() {
        return size;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
