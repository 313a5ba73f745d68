package unnamed;

/**
 * Default values of settings that have none stored yet.
 */
public class AppDefaults {

    public static class Background {
        /** The reader's background (theme) index before the user picks one. */
        public static final int DEFAULT_INDEX = 0;
    }

    public static class Reader {
        public static final int DEFAULT_BG_INDEX = Background.DEFAULT_INDEX;
    }
}
