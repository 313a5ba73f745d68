/*
 * Pays through the Alipay SDK on the background thread that QmBasePay provides, turning the result
 * status into a normal return or a PayException.
 */
package com.km.pay.ali;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.km.pay.PayException;
import com.km.pay.QmBasePay;
import com.km.pay.R;

import java.util.Map;

public class AliPay extends QmBasePay<AliPayOrder> {

    public AliPay(Activity activity) {
        super(activity);
    }

    @Override
    public void callPaySdk(AliPayOrder order) throws PayException {
        PayTask alipay = new PayTask(activity);
        Map<String, String> result = alipay.payV2(order.getParams(), true);
        // Only "9000" counts as success; "6001" becomes STATUS_CANCEL, and any other status or a
        // null result map becomes a generic error with status 0.
        if (result != null){
            String resultInfo = result.get("resultStatus");
            if ("9000".equals(resultInfo)){
                return;
            } else if("6001".equals(resultInfo)){
                throw new PayException(activity.getResources().getString(R.string.pay_cancel) , PayException.STATUS_CANCEL);
            }
        }
        throw new PayException(activity.getResources().getString(R.string.pay_error));
    }
}
