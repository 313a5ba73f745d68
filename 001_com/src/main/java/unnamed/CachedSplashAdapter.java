package unnamed;

/**
 * A cached in-house bid (bid type 3) of splash style: loads the in-house splash.
 */
public class CachedSplashAdapter extends QmSplashAdapter {

    public CachedSplashAdapter(AdSlot adSlot) {
        super(adSlot);
    }
}
