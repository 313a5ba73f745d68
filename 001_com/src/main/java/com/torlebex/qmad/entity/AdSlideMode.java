/*
 * Trigger-mode codes held as strings "0" to "3", so callers compare them with equals rather than
 * as numbers.
 */
package com.torlebex.qmad.entity;

public class AdSlideMode {

    /**
     * 不滑动
     */
    public static final String TRIGGER_MODE_CLICK = "0";

    /**
     * 滑动翻页
     */
    public static final String TRIGGER_MODE_PAGE_SLIDE = "1";

    /**
     * 不滑动轮播
     */
    public static final String TRIGGER_MODE_NOTICE = "2";

    public static final String TRIGGER_MODE_NOTHING = "3";
}
