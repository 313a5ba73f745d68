/*
 * Wraps a BookExplorerEntity as the data field of the explorer response; getData returns whatever
 * setData stored, which is null by default.
 */
package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

public class BookExplorerResponse implements INetEntity {
    private BookExplorerEntity data;

    public BookExplorerEntity getData() {
        return data;
    }

    public void setData(BookExplorerEntity data) {
        this.data = data;
    }
}
