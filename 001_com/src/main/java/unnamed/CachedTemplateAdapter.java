package unnamed;

/**
 * A cached operation bid (bid type 4) of image style: the in-house exchange serves it.
 */
public class CachedTemplateAdapter extends QmDefaultAdapter {

    public CachedTemplateAdapter(AdSlot adSlot) {
        super(adSlot);
    }
}
