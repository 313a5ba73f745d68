/*
 * Process-wide registry that maps a Class key to one service object, reached through a lazily
 * created singleton. The map is static and a ConcurrentHashMap, so concurrent register, lookup and
 * removal calls from any thread see one consistent table.
 */
package com.bytedance.pangrowthsdk.minigame.impl;

import com.bytedance.pangrowthsdk.minigame.api.IServiceMgr;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 功能管理，用于管理每个功能
 */
public class ServiceMgr implements IServiceMgr {
    /**
     * ConcurrentHashMap rejects null keys and values, which is why each method returns early on a
     * null class or service instead of reaching the map.
     */
    private static final ConcurrentHashMap<Class<?>, Object> sServiceMap = new ConcurrentHashMap<>();
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile IServiceMgr sInstance = null;

    public static IServiceMgr getInstance() {
        if (sInstance == null) {
            synchronized (ServiceMgr.class) {
                if (sInstance == null) {
                    sInstance = new ServiceMgr();
                }
            }
        }
        return sInstance;
    }

    private ServiceMgr() {

    }

    @Override
    public <T> void registerService(Class<T> tClass, T iService) {
        if (iService == null || tClass == null) {
            return;
        }
        // Registering the same class again replaces the earlier service.
        sServiceMap.put(tClass, iService);
    }

    @Override
    public <T> T getService(Class<T> tClass) {
        if (tClass == null) {
            return null;
        }
        // The cast holds because registerService only stores a T under its Class<T> key; an
        // unknown class gives null.
        return (T) sServiceMap.get(tClass);
    }

    @Override
    public <T> boolean isServiceAvailable(Class<T> tClass) {
        if (tClass == null) {
            return false;
        }
        return sServiceMap.get(tClass) != null;
    }

    @Override
    public <T> void unregisterService(Class<T> tClass) {
        if (tClass == null) {
            return;
        }
        sServiceMap.remove(tClass);
    }
}
