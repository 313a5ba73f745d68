package com.qm.auth.entity;

/**
 * Stand-in for the carrier one-click login SDK's number info (closed sign-in SDK, not rebuilt):
 * operator, masked number and the operator's protocol. The stand-in never has one to give.
 */
public class NumberInfoEntity {
    private String operatorType;
    private String operatorTitle;
    private String protocolUrl;
    private String securityphone;

    public String getOperatorType() {
        return operatorType;
    }

    public String getOperatorTitle() {
        return operatorTitle;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public String getSecurityphone() {
        return securityphone;
    }
}
