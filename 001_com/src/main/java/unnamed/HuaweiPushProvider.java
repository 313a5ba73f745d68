package unnamed;

/**
 * The huawei push channel.
 */
public class HuaweiPushProvider extends PushProvider {

    @Override
    public String getTunnel() {
        return "huawei";
    }
}
