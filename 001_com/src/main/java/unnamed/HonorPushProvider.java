package unnamed;

/**
 * The honor push channel.
 */
public class HonorPushProvider extends PushProvider {

    @Override
    public String getTunnel() {
        return "honor";
    }
}
