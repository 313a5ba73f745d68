// Stand-in for the closed Mob SecVerify sign-in SDK: only the members the app's CmccVerifier calls.
package com.mob.secverify.pure.core.ope;

import android.content.Context;

import com.mob.MobSDK;
import com.mob.secverify.b.EventListener;
import com.mob.secverify.common.callback.VerifyCallback;
import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.VerifyResult;

/**
 * Base of the per-operator verifiers.
 */
public abstract class BaseVerifier {
    protected Context context;
    protected String operator = "CMCC";
    protected String appId;
    protected String appKey;
    protected String appSecret;
    protected boolean switchEnabled;
    protected EventListener eventListener;

    public void init(String appId, String appKey, String appSecret, EventListener gatherer) {
        this.context = MobSDK.getContext();
        this.appId = appId;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.eventListener = gatherer;
    }

    public abstract void preVerify(VerifyCallback<PreVerifyResult> callback);

    public abstract void requestLoginToken(VerifyCallback<VerifyResult> callback);
}
