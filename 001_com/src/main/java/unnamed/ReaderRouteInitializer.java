package unnamed;

public class ReaderRouteInitializer implements RouteModule {
    @Override
    public void register(RouteTable router) {
        // The target Activity is given only as a class-name string, so renaming that class
        // requires updating this route.
        router.addRoute("", "reader", "/loading-background", "com.torlebex.qmad.splash.LoadingBackgroundActivity", false);
    }
}
