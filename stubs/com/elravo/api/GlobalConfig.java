// Stand-in for the closed Huichuan ("Noah") ad SDK: only the members the app calls. It serves no ads.
package com.elravo.api;

public class GlobalConfig {
    public static class Builder {
        public GlobalConfig build() {
            return new GlobalConfig();
        }
    }
}
