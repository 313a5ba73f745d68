package unnamed;

/**
 * A cached operation bid (bid type 4) of video style: the in-house exchange serves it.
 */
public class CachedTemplateVideoAdapter extends QmDefaultAdapter {

    public CachedTemplateVideoAdapter(AdSlot adSlot) {
        super(adSlot);
    }
}
