// Stand-in for the closed Mob SecVerify sign-in SDK: only the members the app's CmccVerifier calls.
package com.mob.secverify.common.exception;

public enum VerifyErr {
    INNER_OTHER_EXCEPTION_ERR(6119999);

    private final int code;

    VerifyErr(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
