/*
 * Enumerates three pronunciation choices, each paired with a string code that getValue returns.
 */
package unnamed;

public enum Pronunciation {
    ASHKENAZI(""),
    GENERIC("gen"),
    SEPHARDIC("");

    public final String value;

    Pronunciation(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
