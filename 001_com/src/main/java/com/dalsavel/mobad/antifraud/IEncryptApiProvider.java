package com.dalsavel.mobad.antifraud;

/**
 * 需要解密的接口与其解析器
 */
public interface IEncryptApiProvider {
    BaseApiInterceptorParser getParser(String path);

    boolean contains(String api);
}
