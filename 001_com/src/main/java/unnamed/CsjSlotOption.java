package unnamed;

/**
 * Pangle-specific options of a slot: the coins promised for the live-room authorisation reward.
 */
public class CsjSlotOption {
    private String coin;

    public CsjSlotOption(String coin) {
        this.coin = coin;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
