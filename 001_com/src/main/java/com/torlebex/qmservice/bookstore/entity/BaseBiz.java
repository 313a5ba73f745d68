package com.torlebex.qmservice.bookstore.entity;

import com.torlebex.qmutil.TextUtil;

import unnamed.CommentRequest;

/**
 * Base of the comment operations (publish, like, delete): builds the JSON request body and turns the
 * entity's values into request values.
 */
public class BaseBiz {

    public CommentRequest createRequestBody() {
        return new CommentRequest();
    }

    public String replaceNull(String value) {
        return TextUtil.replaceNullString(value);
    }

    public String base64(String text) {
        return TextUtil.base64Encode(replaceNull(text));
    }
}
