package unnamed;

/**
 * The VIP flag as the back end sends it ("1" VIP, "0" never opened, other values other states),
 * with null read as "".
 */
public class VipStateHelper {

    public static String normalize(String isVip) {
        return isVip == null ? "" : isVip.trim();
    }
}
