package unnamed;

/**
 * The Kuaishou network's adapter. That network's SDK is a stand-in in this build and serves no
 * ads, so every request ends with no fill.
 */
public class KsAdapter extends AdxAdapter<AdAppInfo> {

    public KsAdapter(AdSlot adSlot) {
        super(adSlot);
    }

    @Override
    public void loadAd() {
        notifyError(AdErrorCodes.getError(AdErrorCodes.NO_FILL));
    }
}
