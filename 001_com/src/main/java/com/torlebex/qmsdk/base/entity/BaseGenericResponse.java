package com.torlebex.qmsdk.base.entity;

/**
 * A server answer whose {@code data} has the given type.
 */
public class BaseGenericResponse<T> extends BaseResponse {
    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
