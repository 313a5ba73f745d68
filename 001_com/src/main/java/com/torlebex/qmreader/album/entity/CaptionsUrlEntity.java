/*
 * Holds a list of CaptionsUrlInfo entries; getCaption_list reads and setList writes the single
 * list field.
 */
package com.torlebex.qmreader.album.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class CaptionsUrlEntity implements INetEntity {

    public List<CaptionsUrlInfo> list;

    public List<CaptionsUrlInfo> getCaption_list() {
        return list;
    }

    public void setList(List<CaptionsUrlInfo> list) {
        this.list = list;
    }
}
