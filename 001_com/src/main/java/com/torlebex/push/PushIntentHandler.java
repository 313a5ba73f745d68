package com.torlebex.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sankuai.waimai.router.common.DefaultUriRequest;

import unnamed.PushJumpHelper;
import unnamed.PushLogger;

/**
 * A push click without a payload: opens the intent's link when it has one, else the app's loading
 * page; the push activity then closes.
 */
public class PushIntentHandler {

    public static void handle(Activity activity, Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data != null && PushJumpHelper.isJumpUrl(data.toString())) {
            PushJumpHelper.jump(data.toString(), activity, PushLogger.TAG);
        } else {
            new DefaultUriRequest(activity, "qmread://main/loading").start();
        }
        activity.finish();
    }
}
