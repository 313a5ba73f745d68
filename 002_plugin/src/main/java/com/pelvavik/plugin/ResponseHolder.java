package com.pelvavik.plugin;

/**
 * 携带请求体的请求上下文
 */
public class ResponseHolder extends RequestContext {
    public String body;
}
