package unnamed;

/**
 * A direct-access slot of reward format: served by the in-house exchange request.
 */
public class DirectAdapter extends QmDefaultAdapter {

    public DirectAdapter(AdSlot adSlot) {
        super(adSlot);
    }
}
