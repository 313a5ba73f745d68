/*
 * Two display modes, each keyed by a lowercase label; fromLabel maps a label back to its mode.
 */
package unnamed;

public enum DisplayMode {
    FULL("full"),
    SHORT("short");

    public String label;

    DisplayMode(String label) {
        this.label = label;
    }

    /**
     * An unknown or null label falls back to FULL rather than failing, because equals(null) is
     * false for each mode.
     */
    public static DisplayMode fromLabel(String label) {
        for (DisplayMode mode : values()) {
            if (mode.getLabel().equals(label)) {
                return mode;
            }
        }
        return FULL;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
