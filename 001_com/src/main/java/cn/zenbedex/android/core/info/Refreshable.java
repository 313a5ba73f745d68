package cn.zenbedex.android.core.info;

/**
 * 支持刷新的反射接口
 */
public interface Refreshable {
    /**
     * ReflectiveCaller implements this by invoking a no-argument method on the wrapped class.
     */
    void refresh();
}
