package com.torlebex.qmreader.bookinfo.entity;

import java.io.Serializable;

/**
 * A group of books on the shelf.
 */
public class KMBookGroup implements Serializable {
    private long groupId;
    private String groupName;

    public KMBookGroup(long groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
