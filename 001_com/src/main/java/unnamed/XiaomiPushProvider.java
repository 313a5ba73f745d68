package unnamed;

/**
 * The xiaomi push channel.
 */
public class XiaomiPushProvider extends PushProvider {

    @Override
    public String getTunnel() {
        return "xiaomi";
    }
}
