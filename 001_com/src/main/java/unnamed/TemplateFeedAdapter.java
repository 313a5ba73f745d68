package unnamed;

/**
 * An operation (access mode 4) ad of format 2: the in-house exchange serves it.
 */
public class TemplateFeedAdapter extends QmDefaultAdapter {

    public TemplateFeedAdapter(AdSlot adSlot) {
        super(adSlot);
    }
}
