package unnamed;

/**
 * Gives the ad layer the app's privacy information (the mini-game privacy dialog links to it).
 */
public interface AdPrivacyProvider {
    PrivacyInfo getPrivacyInfo();
}
