/*
 * Lists network states: a generic valid state, wifi, the cellular generations, GPRS and none. Each
 * constant carries a string value.
 */
package unnamed;

public enum  NetworkType {
    /**
     * 有效网络
     */
    VALID(""),

    /**
     * wifi
     */
    WIFI(""),

    /**
     * 2G
     */
    _2G(""),

    /**
     * 3G
     */
    _3G(""),

    /**
     * 4G
     */
    _4G(""),

    /**
     * 5G
     */
    _5G(""),

    /**
     * GPRS
     */
    GPRS(""),

    /**
     * 没有网络
     */
    NONE("");

    public final String value;

    NetworkType(String value){
        this.value = value;
    }

    @Override
    public String toString() {
        // Because toString returns value, concatenation and logging show that string, not the
        // constant's name.
        return value;
    }
}
