package com.sankuai.waimai.router.core;

import androidx.annotation.NonNull;

/**
 * Stand-in for the WMRouter library: runs before a handler; calls callback.onNext() to go on or
 * callback.onComplete(code) to stop the request.
 */
public interface UriInterceptor {
    void intercept(@NonNull UriRequest request, @NonNull UriCallback callback);
}
