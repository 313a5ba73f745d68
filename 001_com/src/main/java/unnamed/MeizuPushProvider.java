package unnamed;

/**
 * The meizu push channel.
 */
public class MeizuPushProvider extends PushProvider {

    @Override
    public String getTunnel() {
        return "meizu";
    }
}
