/*
 * Gson target for a WeChat order; fields match JSON keys by name, with _package mapped to
 * "package".
 */
package com.km.pay.weixin;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class WeixinPayOrder  {

    public String app_id;

    public String partner_id;

    public String prepay_id;

    @SerializedName("package")
    public String _package;

    public String nonce_str;

    public String timestamp;

    public String sign;

    public String pre_entrustweb_id;

    public String businessType;

    /**
     * Falls back to 12 when businessType is null or not an integer, so "7" gives 7 and "abc" gives
     * 12.
     */
    public int getBusinessType(){
        int result = 12;
        try{
            result = Integer.parseInt(this.businessType);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Maps null to an empty string.
     */
    public String getPre_entrustweb_id() {
        return TextUtils.isEmpty(pre_entrustweb_id) ? "" : pre_entrustweb_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public boolean isBusinessTypeValid(){
        return ! TextUtils.isEmpty(this.businessType);
    }

}
