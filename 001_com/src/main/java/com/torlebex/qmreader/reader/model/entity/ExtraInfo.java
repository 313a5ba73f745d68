package com.torlebex.qmreader.reader.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * One figure of the cover's extra-info row (e.g. the book's tickets or fans): its value, unit,
 * title, and where a click leads. The type "ticket" marks the book's monthly tickets.
 */
public class ExtraInfo implements INetEntity {
    private String type;
    private String title;
    private String value;
    private String unit;
    private String jump_url;

    public boolean isTicket() {
        return "ticket".equals(type);
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public String getJump_url() {
        return jump_url;
    }
}
