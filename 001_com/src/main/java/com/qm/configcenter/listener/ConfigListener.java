package com.qm.configcenter.listener;

import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Told the value of an observed config key, read into T: at once when observed (type
 * TYPE_INIT) and after each change of the key's module (TYPE_UPDATE). A key with no value gives null.
 */
public abstract class ConfigListener<T> {
    public static final int TYPE_INIT = 0;
    public static final int TYPE_UPDATE = 1;

    public abstract void configChanged(String key, @Nullable T value, int type);

    /**
     * The T of the subclass (class X extends ConfigListener&lt;Entity&gt;).
     */
    public Type getEntityType() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
