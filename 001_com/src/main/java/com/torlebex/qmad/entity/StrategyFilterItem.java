/*
 * Forms a tree of key/value filter conditions, each with optional free-form data and child
 * conditions of the same type. Getters turn null key, value and children into empty values.
 */
package com.torlebex.qmad.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告策略筛选条件
 */
public class StrategyFilterItem implements INetEntity {

    private String key;
    private String value;
    private Object data;
    private List<StrategyFilterItem> children;

    /**
     * When absent, a new empty list is returned each call and not stored; use setChildren to
     * attach children.
     */
    public List<StrategyFilterItem> getChildren() {
        return children == null?
                new ArrayList<>() : children;
    }

    /**
     * Returns the raw object, possibly null; callers must check its type themselves.
     */
    public Object getData() {
        return data;
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setChildren(List<StrategyFilterItem> children) {
        this.children = children;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
