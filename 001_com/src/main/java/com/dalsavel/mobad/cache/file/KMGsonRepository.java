package com.dalsavel.mobad.cache.file;

import com.google.gson.Gson;

/**
 * SDK 共用的 Gson 实例
 */
public class KMGsonRepository {
    private static final KMGsonRepository INSTANCE = new KMGsonRepository();

    private final Gson gson = new Gson();

    private KMGsonRepository() {
    }

    public static KMGsonRepository getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
