// Stand-in for the closed Mob SecVerify sign-in SDK: only the members the app's CmccVerifier calls.
package com.mob.secverify.pure.entity;

public class VerifyResult {
    private final String securityPhone;
    private final String token;
    private final String operator;

    public VerifyResult(String securityPhone, String token, String operator) {
        this.securityPhone = securityPhone;
        this.token = token;
        this.operator = operator;
    }

    public String getToken() {
        return token;
    }

    public String getOperator() {
        return operator;
    }
}
