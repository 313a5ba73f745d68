package unnamed;

/**
 * The GDT network's adapter. That network's SDK is a stand-in in this build and serves no
 * ads, so every request ends with no fill.
 */
public class GdtRewardAdapter extends AdxAdapter<AdAppInfo> {

    public GdtRewardAdapter(AdSlot adSlot) {
        super(adSlot);
    }

    @Override
    public void loadAd() {
        notifyError(AdErrorCodes.getError(AdErrorCodes.NO_FILL));
    }
}
