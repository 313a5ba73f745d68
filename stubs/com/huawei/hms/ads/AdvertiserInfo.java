/* Stand-in for the Huawei ads SDK, which no registry serves: only the members the app calls; it serves no ads. */
package com.huawei.hms.ads;

public class AdvertiserInfo {
    private final String value;

    public AdvertiserInfo(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
