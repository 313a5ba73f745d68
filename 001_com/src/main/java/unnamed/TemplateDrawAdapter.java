package unnamed;

/**
 * An operation (access mode 4) ad of format 3: the in-house exchange serves it.
 */
public class TemplateDrawAdapter extends QmDefaultAdapter {

    public TemplateDrawAdapter(AdSlot adSlot) {
        super(adSlot);
    }
}
