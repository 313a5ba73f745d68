// Stand-in for the closed Mob SecVerify sign-in SDK: only the members the app's CmccVerifier calls.
package com.mob.secverify.pure.entity;

public class PreVerifyResult {
    private final String securityPhone;
    private final String operator;
    private final long expireAt;
    private final String operatorName;

    public PreVerifyResult(String securityPhone, String operator, long expireAt, String operatorName) {
        this.securityPhone = securityPhone;
        this.operator = operator;
        this.expireAt = expireAt;
        this.operatorName = operatorName;
    }

    public String getSecurityPhone() {
        return securityPhone;
    }

    public String getOperator() {
        return operator;
    }

    public long getExpireAt() {
        return expireAt;
    }
}
