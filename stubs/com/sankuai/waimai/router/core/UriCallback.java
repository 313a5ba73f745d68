package com.sankuai.waimai.router.core;

/**
 * Stand-in for the WMRouter library: lets an interceptor continue the chain (onNext) or end the
 * request with a result code (onComplete, see UriResult).
 */
public interface UriCallback {
    void onNext();

    void onComplete(int resultCode);
}
