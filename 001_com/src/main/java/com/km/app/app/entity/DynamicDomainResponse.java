/*
 * Response wrapper whose data field is a string-to-string map, returned as-is by getData with no
 * copy or null check.
 */
package com.km.app.app.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.HashMap;

public class DynamicDomainResponse extends BaseResponse implements INetEntity {

    public HashMap<String, String> data;

    public HashMap<String, String> getData() {
        return data;
    }
}
