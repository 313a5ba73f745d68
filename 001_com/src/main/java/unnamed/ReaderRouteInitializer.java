/*
 * Registers one URI route, host "reader" with the path "/loading-background", and maps it to a
 * loading background activity named by its class name.
 */
package unnamed;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class ReaderRouteInitializer implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler router) {
        router.register("", "reader", "/loading-background", "com.torlebex.qmad.splash.LoadingBackgroundActivity", false);
    }
}
