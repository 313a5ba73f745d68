package com.dalsavel.mobad.net;

import java.util.HashMap;

/**
 * The decisions and values HeaderInterceptor uses to decorate outgoing requests.
 */
public interface IHeaderProvider {

    /**
     * @param host
     * @return 是否加header
     */
    boolean checkHeaderDomain(String host);

    HashMap<String, String> header();

    /**
     * @param host
     * @return 是否添加请求参数
     */
    boolean addUrlParamter(String host);

    /**
     * Returns the encoded qm-params value for a full url. HeaderInterceptor sends it on every
     * request.
     */
    String getQmParams(String path);

    /**
     * 判断请求url是否已知
     *
     * @param url
     */
    boolean checkDomain(String url);
}
