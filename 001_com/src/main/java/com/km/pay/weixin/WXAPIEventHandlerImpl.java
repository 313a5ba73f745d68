/*
 * Receives WeChat SDK responses and forwards payment outcomes into WeixinPay.action, the subject a
 * running WeixinPay chain waits on. A host activity passes its intent to handleIntent, the SDK
 * calls back onResp, and onResp turns the error code into onNext/onComplete or onError before
 * finishing the activity. Once the chain ends, WeixinPay.end nulls the subject, so later responses
 * are ignored here.
 */
package com.km.pay.weixin;

import android.app.Activity;
import android.content.Intent;

import com.km.pay.PayException;
import com.km.pay.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXAPIEventHandlerImpl implements IWXAPIEventHandler {

    private final Activity activity;
    private final IWXAPI api;

    public WXAPIEventHandlerImpl(Activity activityValue) {

        activity = activityValue;
        api = WXAPIFactory.createWXAPI(activity, null);
    }

    /**
     * Requests from WeChat are ignored.
     */
    public void onReq(BaseReq req){

    }

    public void onResp(BaseResp resp){
        // Pay and sign (business webview) responses with a payment in progress are forwarded.
        // Anything else is dropped, but the activity still finishes.
        if ((resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX || resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_WEBVIEW) && WeixinPay.action != null) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // onNext comes before onComplete so paySuccess is delivered before end()
                    // clears the subject.
                    WeixinPay.action.onNext(true);
                    WeixinPay.action.onComplete();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // Cancellation and unsupported versions get fixed STATUS_ constants; the other
                    // failures carry the SDK's errCode as the status.
                    WeixinPay.action.onError(new PayException(activity.getResources().getString(R.string.weixin_pay_cancel), PayException.STATUS_CANCEL));
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    WeixinPay.action.onError(new PayException(activity.getResources().getString(R.string.weixin_pay_send_error), resp.errCode));
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    WeixinPay.action.onError(new PayException(activity.getResources().getString(R.string.weixin_pay_auth_denied), resp.errCode));
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    WeixinPay.action.onError(new PayException(activity.getResources().getString(R.string.weixin_pay_not_support), PayException.STATUS_UNSUPPORT_WEIXIN));
                    break;
                default:
                    WeixinPay.action.onError(new PayException(activity.getResources().getString(R.string.weixin_pay_error), resp.errCode));
                    break;
            }
        }
        // Runs for every response, forwarded or not.
        activity.finish();
    }

    /**
     * The SDK parses the intent and calls back onReq or onResp on this handler.
     */
    public void handleIntent(Intent intent) {
        api.handleIntent(intent, this);
    }
}
