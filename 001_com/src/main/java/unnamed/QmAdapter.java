package unnamed;

/**
 * The in-house feed ad under cache bidding: the same exchange request as QmDefaultAdapter.
 */
public class QmAdapter extends QmDefaultAdapter {

    public QmAdapter(AdSlot adSlot) {
        super(adSlot);
    }
}
