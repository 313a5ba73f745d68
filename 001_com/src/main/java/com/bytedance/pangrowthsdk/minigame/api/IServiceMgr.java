package com.bytedance.pangrowthsdk.minigame.api;

/**
 * 服务管理
 */
public interface IServiceMgr {
    /**
     * 注册服务，用于其他功能模块的解耦
     *
     * @param tClass   服务类型
     * @param iService 被注册的服务
     */
    <T> void registerService(Class<T> tClass, T iService);

    /**
     * 获取服务，用于其他功能模块的解耦
     *
     * @param tClass 服务类型
     * @return 对应的服务
     */
    <T> T getService(Class<T> tClass);

    /**
     * 判断是否已经支持该服务
     *
     * @param tClass 服务类型
     * @return 是否支持该服务
     */
    <T> boolean isServiceAvailable(Class<T> tClass);


    /**
     * 把指定的服务给删除掉
     *
     * @param tClass 服务类型
     */
    <T> void unregisterService(Class<T> tClass);
}
