package unnamed;

/**
 * An operation (access mode 4) ad of format 1: the in-house exchange serves it.
 */
public class TemplateAdapter extends QmDefaultAdapter {

    public TemplateAdapter(AdSlot adSlot) {
        super(adSlot);
    }
}
