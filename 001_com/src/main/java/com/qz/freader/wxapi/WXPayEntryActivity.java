package com.qz.freader.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.km.pay.weixin.WXAPIEventHandlerImpl;

/**
 * The activity WeChat opens with a pay result (it must sit at &lt;package&gt;.wxapi.WXPayEntryActivity):
 * hands the intent to WXAPIEventHandlerImpl, which answers the pending WeixinPay and finishes it.
 */
public class WXPayEntryActivity extends Activity {
    private WXAPIEventHandlerImpl handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new WXAPIEventHandlerImpl(this);
        handler.handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handler.handleIntent(intent);
    }
}
