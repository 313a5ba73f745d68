/*
 * Registers which request paths need response decryption and which parser class handles each; only
 * the v2 splash request and the v2 splash report are listed. contains reads API_LIST and getParser
 * reads mMap, so the two must be kept in step when a path is added.
 */
package com.dalsavel.mobad.antifraud;

import com.dalsavel.mobad.api.AdApi;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 描述：为每个需要加解密的接口指定对应的解析器。
 */
public class EncryptApiProvider implements IEncryptApiProvider {

    private final static CopyOnWriteArrayList<String> API_LIST;
    private final static ConcurrentHashMap<String, Class<? extends BaseApiInterceptorParser>> mMap;

    static {
        API_LIST = new CopyOnWriteArrayList<>();
        mMap = new ConcurrentHashMap<>();
        API_LIST.add(AdApi.GET_SPLASH_V2_PATH);
        API_LIST.add(AdApi.SPLASH_REPORT_V2_PATH);

        mMap.put(AdApi.GET_SPLASH_V2_PATH, ApiGetSplashParser.class);
        mMap.put(AdApi.SPLASH_REPORT_V2_PATH, ApiSplashReportParser.class);
    }

    @Override
    public BaseApiInterceptorParser getParser(String path) {
        // The path must not be null, because ConcurrentHashMap.get throws on a null key.
        Class<? extends BaseApiInterceptorParser> action = mMap.get(path);
        if (action == null) {
            return null;
        }
        try {
            // A fresh parser is built reflectively on each call, which needs a public no-argument
            // constructor; if it can't be built, the method returns null just as for an unknown
            // path.
            return action.newInstance();
        } catch (Exception e) {
            // 实例化失败时返回 null
        }
        return null;
    }

    @Override
    public boolean contains(String api) {
        return API_LIST.contains(api);
    }

}
