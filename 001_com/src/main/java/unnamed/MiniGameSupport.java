package unnamed;

/**
 * Whether this build carries the mini-game SDK.
 */
public class MiniGameSupport {

    public static boolean isSupported() {
        try {
            Class.forName("com.bytedance.pangrowthsdk.minigame.init.MiniGameSDK");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
