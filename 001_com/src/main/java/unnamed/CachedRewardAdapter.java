package unnamed;

/**
 * A cached bid of another network (bid types 1 and 2). That network's SDK is a stand-in in this
 * build and serves no ads, so every request ends with no fill.
 */
public class CachedRewardAdapter extends AdxAdapter<AdAppInfo> {

    public CachedRewardAdapter(AdSlot adSlot) {
        super(adSlot);
    }

    @Override
    public void loadAd() {
        notifyError(AdErrorCodes.getError(AdErrorCodes.NO_FILL));
    }
}
