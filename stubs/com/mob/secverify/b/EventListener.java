// Stand-in for the closed Mob SecVerify sign-in SDK: only the members the app's CmccVerifier calls.
package com.mob.secverify.b;

public interface EventListener {
    void report(String operator, String appId, String event);

    void report(String operator, String appId, String event, String value);
}
