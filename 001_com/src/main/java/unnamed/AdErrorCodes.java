package unnamed;

/**
 * The ad layer's own error codes and the AdError2 built from each.
 */
public class AdErrorCodes {
    public static final int NO_FILL = 120000;

    public static String getMessage(int code) {
        switch (code) {
            case 100001:
                return "sdk init failed";
            case 100003:
                return "sdk switch off";
            case 100004:
                return "no activity";
            case 110001:
                return "video download failed";
            case 120000:
                return "no ad";
            case 120004:
                return "network error";
            case 121001:
                return "bidding not passed";
            default:
                return "error " + code;
        }
    }

    public static AdError2 getError(int code) {
        return new AdError2(code, getMessage(code));
    }

    public static AdError2 toError(int code) {
        return getError(code);
    }

    public static AdError2 buildError(int code) {
        return getError(code);
    }
}
