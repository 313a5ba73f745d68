package com.pelvavik.plugin;

import java.lang.ref.WeakReference;

/**
 * 弱引用
 */
public class WeakRef<T> extends WeakReference<T> {
    public WeakRef(T referent) {
        super(referent);
    }
}
