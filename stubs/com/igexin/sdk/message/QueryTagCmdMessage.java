package com.igexin.sdk.message;

import com.igexin.sdk.Tag;

/**
 * Stand-in for the Getui SDK's tag query result (closed SDK).
 */
public class QueryTagCmdMessage extends GTCmdMessage {
    private final Tag[] tags;
    private final String code;

    public QueryTagCmdMessage(Tag[] tags, String code) {
        super(10012);
        this.tags = tags;
        this.code = code;
    }

    public Tag[] getTags() {
        return tags;
    }

    public String getCode() {
        return code;
    }
}
