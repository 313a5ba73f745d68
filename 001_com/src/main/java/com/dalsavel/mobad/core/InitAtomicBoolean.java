/*
 * Holds one shared initialization flag, an AtomicBoolean that starts as false, in a singleton
 * created lazily through the holder class InnerClass; isInit reads the flag.
 */
package com.dalsavel.mobad.core;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 初始化成功返回
 */

public class InitAtomicBoolean {

    private final AtomicBoolean atomicBoolean = new AtomicBoolean(false);

    private InitAtomicBoolean() {

    }

    public static InitAtomicBoolean getInstance() {
        return InnerClass.atomicBoolean;
    }

    public boolean isInit() {
        return atomicBoolean.get();
    }


    public static final class InnerClass {
        private static final InitAtomicBoolean atomicBoolean = new InitAtomicBoolean();

        private InnerClass() {
        }
    }
}
