package com.sankuai.waimai.router.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WMRouter library: handles the requests routed to it, after its own
 * interceptors have let the request through.
 */
public abstract class UriHandler {
    private final List<UriInterceptor> interceptors = new ArrayList<>();

    public UriHandler addInterceptor(@NonNull UriInterceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    /**
     * Runs the interceptors in order, then handleInternal; the callback gets the final code.
     */
    public void handle(@NonNull final UriRequest request, @NonNull final UriCallback callback) {
        runInterceptors(0, request, callback);
    }

    private void runInterceptors(final int index, final UriRequest request, final UriCallback callback) {
        if (index >= interceptors.size()) {
            handleInternal(request, callback);
            return;
        }
        interceptors.get(index).intercept(request, new UriCallback() {
            @Override
            public void onNext() {
                runInterceptors(index + 1, request, callback);
            }

            @Override
            public void onComplete(int resultCode) {
                callback.onComplete(resultCode);
            }
        });
    }

    protected abstract void handleInternal(@NonNull UriRequest request, @NonNull UriCallback callback);
}
