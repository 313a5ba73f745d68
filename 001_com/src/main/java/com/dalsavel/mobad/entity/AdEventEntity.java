package com.dalsavel.mobad.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * 上报事件类
 * <p>
 * 上报时候使用的监测链接
 *
 */

public class AdEventEntity {

    //唯一标识 预留
    private String a_id;
    private String url;
    //事件ID
    private String event;

    /**
     * Two events are equal only when a_id, url and event all match. This object's url and event
     * must be non-null here, or a NullPointerException is thrown; a_id may be null.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof AdEventEntity) {
            AdEventEntity adEventEntity = (AdEventEntity) obj;
            return Objects.equals(a_id, adEventEntity.getA_id()) && url.equals(adEventEntity.getUrl())
                    && event.equals(adEventEntity.getEvent());
        } else {
            return false;
        }

    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal events hash alike. Each step is result *
        // 31 + the field's hash, starting from 29.
        int result = 29;

        result = result * 31 + Objects.hashCode(a_id);

        result = result * 31 + url.hashCode();

        result = result * 31 + event.hashCode();

        return result;
    }

    public String getA_id() {
        return a_id;
    }

    public String getEvent() {
        return event;
    }

    public String getUrl() {
        return url;
    }

    public void setA_id(String a_id) {
        this.a_id = a_id;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    @NonNull
    @Override
    public String toString() {
        // Joins a_id and url with no separator and leaves out event. A null part prints as "null".
        return getA_id() + getUrl();
    }
}
