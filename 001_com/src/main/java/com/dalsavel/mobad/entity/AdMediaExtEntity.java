/*
 * Holds two request strings, a tag id and a request id, with plain getters and setters. Both stay
 * null until set.
 */
package com.dalsavel.mobad.entity;

public class AdMediaExtEntity {
    private String tag_id;
    private String request_id;

    public String getRequest_id() {
        return request_id;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }
}
