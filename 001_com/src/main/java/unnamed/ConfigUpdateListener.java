package unnamed;

/**
 * 配置更新监听回调
 *
 */
public interface ConfigUpdateListener<T> {

    /**
     * 配置更新后回调通知
     */
    void configUpdate(AdPosition postionKey,String updateKey,T updateValue);
}
