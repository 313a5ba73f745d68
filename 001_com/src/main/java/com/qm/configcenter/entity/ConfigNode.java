package com.qm.configcenter.entity;

/**
 * One row of table ConfigNode: a node of a module's config tree, kept as a nested set. The node
 * covers the ids [lid, rid) of its tree (rootKey); id equals lid, pid is the parent's id (0 for the
 * root). key is the node's path ("app_client/error_report"); value is the JSON text of a leaf and
 * null for an object node.
 */
public class ConfigNode {
    private String rootKey;
    private int id;
    private int pid;
    private int lid;
    private int rid;
    private String key;
    private String value;

    public String getRootKey() {
        return rootKey;
    }

    public void setRootKey(String rootKey) {
        this.rootKey = rootKey;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getLid() {
        return lid;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
