/*
 * Network entity for a book entry, holding an id, a statistics parameter string and an event
 * string; FinalBookEntity builds on it.
 */
package com.torlebex.qmbook.finalchapter.model.response;

import com.torlebex.qmsdk.base.entity.INetEntity;

public class BaseFinalBook implements INetEntity {

    public String id;
    private String eventString;
    public String stat_params;

    public BaseFinalBook() {
    }

    public BaseFinalBook(String id) {
        this.id = id;
    }

    public String getEventString() {
        return eventString;
    }

    /**
     * Turns a null id into "", but toString below reads the field directly and prints a null id as
     * "null".
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public String getStat_params() {
        return stat_params;
    }

    public void setEventString(String eventString) {
        this.eventString = eventString;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStat_params(String stat_params) {
        this.stat_params = stat_params;
    }

    @Override
    public String toString() {
        return "BaseFinalBook{" +
                "id='" + id + '\'' +
                ", stat_params='" + stat_params + '\'' +
                ", eventString='" + eventString + '\'' +
                '}';
    }
}
