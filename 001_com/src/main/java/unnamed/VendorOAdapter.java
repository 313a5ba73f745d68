package unnamed;

/**
 * The partner 62 network's adapter. That network's SDK is a stand-in in this build and serves no
 * ads, so every request ends with no fill.
 */
public class VendorOAdapter extends AdxAdapter<AdAppInfo> {

    public VendorOAdapter(AdSlot adSlot) {
        super(adSlot);
    }

    @Override
    public void loadAd() {
        notifyError(AdErrorCodes.getError(AdErrorCodes.NO_FILL));
    }
}
