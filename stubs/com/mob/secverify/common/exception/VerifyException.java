// Stand-in for the closed Mob SecVerify sign-in SDK: only the members the app's CmccVerifier calls.
package com.mob.secverify.common.exception;

public class VerifyException extends Exception {
    private final int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
