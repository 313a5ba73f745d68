package unnamed;

/**
 * The vivo push channel.
 */
public class VivoPushProvider extends PushProvider {

    @Override
    public String getTunnel() {
        return "vivo";
    }
}
