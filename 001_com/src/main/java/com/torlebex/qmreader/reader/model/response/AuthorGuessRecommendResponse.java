/*
 * Wraps the author-guess recommendation payload of a base response: the data field holds an
 * AuthorGuessRecommendEntity, exposed unchanged through a plain getter and setter.
 */
package com.torlebex.qmreader.reader.model.response;

import com.torlebex.qmreader.reader.model.entity.AuthorGuessRecommendEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * 阅读器
 * 猜你喜欢推荐
 */
public class AuthorGuessRecommendResponse extends BaseResponse {
    public AuthorGuessRecommendEntity data;

    public AuthorGuessRecommendEntity getData() {
        return data;
    }

    public void setData(AuthorGuessRecommendEntity data) {
        this.data = data;
    }
}
