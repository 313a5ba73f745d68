/*
 * Generic response wrapper that adds a typed data payload of type T and a Params object to
 * BaseResponse, exposing both through plain getters and setters.
 */
package com.torlebex.qmad.qmsdk.model;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

public class AdBaseResponse <T> extends BaseResponse implements INetEntity {
    public T data;

    public Params params;

    public T getData() {
        return data;
    }

    public Params getParams() {
        return params;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setParams(Params params) {
        this.params = params;
    }

}
