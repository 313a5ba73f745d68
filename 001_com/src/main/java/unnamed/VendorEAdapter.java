package unnamed;

/**
 * The partner 55 network's adapter. That network's SDK is a stand-in in this build and serves no
 * ads, so every request ends with no fill.
 */
public class VendorEAdapter extends AdxAdapter<AdAppInfo> {

    public VendorEAdapter(AdSlot adSlot) {
        super(adSlot);
    }

    @Override
    public void loadAd() {
        notifyError(AdErrorCodes.getError(AdErrorCodes.NO_FILL));
    }
}
