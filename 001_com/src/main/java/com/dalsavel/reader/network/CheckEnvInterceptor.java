/*
 * OkHttp interceptor that runs on every request. It records the request host with
 * NetCaptureChecker, and when the checker reports a captured state it resets that state and logs
 * an error.
 */
package com.dalsavel.reader.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import unnamed.BaseInterceptor;
import unnamed.Logger2;
import unnamed.NetCaptureChecker;

public class CheckEnvInterceptor extends BaseInterceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        NetCaptureChecker.getHostHolder().set(chain.request().url().host());
        // The check never blocks the call: after the reset and the log, the original request still
        // proceeds.
        if (NetCaptureChecker.isCaptured()) {
            NetCaptureChecker.reset();
            Logger2.getLogger("app").module("AntiNetCapture").async().error("checkEnv error");
        }
        return chain.proceed(chain.request());
    }

    @Override
    public boolean shouldIntercept(Interceptor.Chain chain) {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}
