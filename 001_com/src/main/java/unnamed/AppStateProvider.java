package unnamed;

/**
 * The app state the ad block config is built with (AdBlockConfig.Builder.appStateProvider).
 */
public interface AppStateProvider {
}
