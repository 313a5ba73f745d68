package com.km.pay.ali;

/**
 * An Alipay order: params is the signed order string handed to PayTask.payV2.
 */
public class AliPayOrder {
    private String params;

    public String getParams() {
        return params;
    }
}
