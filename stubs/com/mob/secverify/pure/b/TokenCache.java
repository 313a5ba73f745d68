// Stand-in for the closed Mob SecVerify sign-in SDK: only the members the app's CmccVerifier calls.
package com.mob.secverify.pure.b;

public final class TokenCache {
    private static final TokenCache INSTANCE = new TokenCache();

    private int type;
    private long expiry;

    private TokenCache() {
    }

    public static TokenCache getInstance() {
        return INSTANCE;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }
}
