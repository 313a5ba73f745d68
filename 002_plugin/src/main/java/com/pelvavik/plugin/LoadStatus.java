package com.pelvavik.plugin;

/**
 * 一轮竞价的结果：无子项、等待子项返回、进入下一轮、成功
 */
public enum LoadStatus {
    STATUS_EMPTY,
    STATUS_WAIT,
    STATUS_NEXT,
    STATUS_SUCCESS
}
