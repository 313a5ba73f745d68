// Stand-in for the closed Mob SecVerify sign-in SDK: only the members the app's CmccVerifier calls.
package com.mob.secverify.pure.b;

/**
 * Reports the Wi-Fi to cellular switch; nothing is sent here.
 */
public class SwitchReporter {
    public void report(Object data) throws Throwable {
    }
}
