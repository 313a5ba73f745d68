/* Stand-in for the Huawei ads SDK, which no registry serves: only the members the app calls; it serves no ads. */
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
