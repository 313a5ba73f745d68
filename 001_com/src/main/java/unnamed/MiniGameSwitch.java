package unnamed;

/**
 * The mini-game switch of the ad config.
 */
public class MiniGameSwitch {

    public static boolean isEnabled() {
        return AdConfig3.getSwitchConfig() != null && AdConfig3.getSwitchConfig().isCsjGameOpen();
    }
}
