package com.torlebex.qmsdk.base.entity;

/** An error the server wants shown as a popup: its title, text and code. */
public class ErrorPopupInfo implements INetEntity {
    private final String title;
    private final String details;
    private final int code;

    public ErrorPopupInfo(String title, String details, int code) {
        this.title = title;
        this.details = details;
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public int getCode() {
        return code;
    }
}
