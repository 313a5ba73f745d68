package unnamed;

/**
 * 动态代理回调：把 SDK 回调方法的 (code, message) 交给调用方
 */
public interface ProxyCallback {
    void onCallback(int code, String message);
}
