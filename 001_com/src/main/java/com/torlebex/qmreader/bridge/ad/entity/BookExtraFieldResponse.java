package com.torlebex.qmreader.bridge.ad.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;

import java.util.HashMap;

/**
 * Answer of /api/v1/baidu/book-info: extra fields of a book handed to the ad bridge.
 */
public class BookExtraFieldResponse extends BaseResponse {
    private HashMap<String, String> data;

    public HashMap<String, String> getData() {
        return data;
    }
}
