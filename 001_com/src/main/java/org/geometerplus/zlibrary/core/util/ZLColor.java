package org.geometerplus.zlibrary.core.util;

/**
 * An opaque colour of the text engine, by its red, green and blue parts (0..255).
 */
public final class ZLColor {
    public final short Red;
    public final short Green;
    public final short Blue;

    public ZLColor(int r, int g, int b) {
        Red = (short) (r & 0xFF);
        Green = (short) (g & 0xFF);
        Blue = (short) (b & 0xFF);
    }

    /**
     * From a packed 0xRRGGBB (any alpha is dropped).
     */
    public ZLColor(int intValue) {
        this((intValue >> 16) & 0xFF, (intValue >> 8) & 0xFF, intValue & 0xFF);
    }

    /**
     * The packed 0xRRGGBB.
     */
    public int intValue() {
        return (Red << 16) + (Green << 8) + Blue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ZLColor && ((ZLColor) o).intValue() == intValue();
    }

    @Override
    public int hashCode() {
        return intValue();
    }
}
