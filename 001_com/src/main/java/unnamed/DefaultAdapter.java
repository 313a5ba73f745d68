package unnamed;

/**
 * A direct-access slot of any other format: served by the in-house exchange request.
 */
public class DefaultAdapter extends QmDefaultAdapter {

    public DefaultAdapter(AdSlot adSlot) {
        super(adSlot);
    }
}
