/*
 * Pays through WeChat, whose result arrives later through WXAPIEventHandlerImpl. callPaySdk checks
 * the installed app, builds either a business-webview sign request or a PayReq, and sends it;
 * createObservableSource then publishes a fresh static subject that the handler feeds, and end
 * clears it when the chain finishes.
 */
package com.km.pay.weixin;

import android.app.Activity;
import android.text.TextUtils;

import com.km.pay.PayException;
import com.km.pay.QmBasePay;
import com.km.pay.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;

public class WeixinPay extends QmBasePay<WeixinPayOrder> {

    /**
     * Shared with WXAPIEventHandlerImpl; set by createObservableSource and nulled by end.
     */
    public static PublishSubject<Boolean> action;

    public WeixinPay(Activity activity) {
        super(activity);
    }

    @Override
    public void end(){
        super.end();
        action = null;
    }

    @Override
    public ObservableSource<Boolean> createObservableSource() {
        // Runs in the flatMap step after callPaySdk has sent the request; the chain then waits for
        // the handler to push a result.
        action = PublishSubject.create();
        return action;
    }

    public void callPaySdk(WeixinPayOrder order) throws PayException {
        BaseReq req;
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, null);

        if (!iwxapi.isWXAppInstalled()) {
            throw new PayException(activity.getResources().getString(R.string.pay_not_installed), PayException.STATUS_UNSUPPORT_WEIXIN);
        } else if (iwxapi.getWXAppSupportAPI() < 0x22000001) {
            throw new PayException(activity.getResources().getString(R.string.pay_not_support_error), PayException.STATUS_UNSUPPORT_WEIXIN);
        }

        // A non-empty pre_entrustweb_id selects the sign request, with businessType fixed at 12;
        // otherwise a PayReq is built from the order fields.
        if (!TextUtils.isEmpty(order.getPre_entrustweb_id())) {
            iwxapi.registerApp(order.getApp_id());
            WXOpenBusinessWebview.Req sign = new WXOpenBusinessWebview.Req();
            sign.businessType = 12;
            HashMap<String, String> queryInfo = new HashMap<>();
            queryInfo.put("pre_entrustweb_id", order.getPre_entrustweb_id());
            sign.queryInfo = queryInfo;
            req = sign;
        } else {
            PayReq request = new PayReq();
            request.appId = order.app_id;
            request.partnerId = order.partner_id;
            request.prepayId = order.prepay_id;
            request.packageValue = order._package;
            request.nonceStr = order.nonce_str;
            request.timeStamp = order.timestamp;
            request.sign = order.sign;
            req = request;
        }

        // Invalid arguments fail with STATUS_ARGS_EXCEPTION before anything is sent.
        if (!req.checkArgs()) {
            throw new PayException(activity.getResources().getString(R.string.pay_parameter_error), PayException.STATUS_ARGS_EXCEPTION);
        }

        iwxapi.registerApp(order.app_id);
        iwxapi.sendReq(req);
    }

}
