package unnamed;

/**
 * The oppo push channel.
 */
public class OppoPushProvider extends PushProvider {

    @Override
    public String getTunnel() {
        return "oppo";
    }
}
