package unnamed;

/**
 * The reader background ("bg_index") a skinned screen follows; 3 is night.
 */
public final class ReaderSkinConfig {
    private static int bgIndex;

    private ReaderSkinConfig() {
    }

    public static void setBgIndex(int index) {
        bgIndex = index;
    }

    public static int getBgIndex() {
        return bgIndex;
    }

    public static boolean isNight() {
        return bgIndex == ReaderThemeManager.NIGHT_INDEX;
    }
}
