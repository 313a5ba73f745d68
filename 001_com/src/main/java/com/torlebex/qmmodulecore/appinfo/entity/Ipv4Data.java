/*
 * Wraps one string field, i4, behind a plain getter and setter.
 */
package com.torlebex.qmmodulecore.appinfo.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

public class Ipv4Data implements INetEntity {

    private String i4;

    public String getI4() {
        return i4;
    }

    public void setI4(String i4) {
        this.i4 = i4;
    }
}
