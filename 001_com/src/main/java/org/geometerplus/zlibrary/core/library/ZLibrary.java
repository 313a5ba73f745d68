package org.geometerplus.zlibrary.core.library;

/**
 * The text engine's platform object; the Android one is set up by the reading screen.
 */
public abstract class ZLibrary {
    private static ZLibrary ourImplementation;

    public static ZLibrary Instance() {
        return ourImplementation;
    }

    protected ZLibrary() {
        ourImplementation = this;
    }
}
