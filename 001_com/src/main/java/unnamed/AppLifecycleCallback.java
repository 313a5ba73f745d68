package unnamed;

/**
 * 应用整体前后台切换回调
 */
public interface AppLifecycleCallback {
    void onForeground();

    void onBackground();
}
