/*
 * Mutable holder for a selected message made of its index, a type string and the content text,
 * with a toString for logging. The constructor marks type and content as @NonNull, but the setters
 * accept any value.
 */
package com.torlebex.qmuser.model.entity;

import androidx.annotation.NonNull;

public class SelectedMessage {
    private int index;
    private String type;
    private String content;

    public SelectedMessage(int index, @NonNull String type, @NonNull String content) {
        this.index = index;
        this.type = type;
        this.content = content;
    }

    /**
     * Type value offered as a default; nothing in this class assigns it automatically.
     */
    public static final String DEFAULT_TYPE = "0";

    public String getContent() {
        return content;
    }

    public int getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SelectedMessage{" +
                "index=" + index +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
