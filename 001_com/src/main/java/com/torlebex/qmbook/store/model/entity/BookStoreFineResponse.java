/*
 * Wraps a BookStoreFineDataEntity under data, and getData returns null until data is set.
 */
package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * 精品
 */
public class BookStoreFineResponse implements INetEntity {
    private BookStoreFineDataEntity data;

    public BookStoreFineDataEntity getData() {
        return data;
    }

    public void setData(BookStoreFineDataEntity data) {
        this.data = data;
    }
}
