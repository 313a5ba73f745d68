package com.pelvavik.plugin;

/**
 * 请求的上下文，由 BaseRequest.fillBody 填写
 */
public class RequestContext {
    public String url;
}
