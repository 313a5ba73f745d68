/*
 * Handles taps on push notifications: launch and new intents both go through
 * handleNotificationIntent. That method first posts a click receipt through the push SDK's
 * PushManager. When a JSON payload extra is present, it is parsed into a string map and handed to
 * PushNotificationHandler; otherwise the whole intent goes to PushIntentHandler.
 */
package com.torlebex.push;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.torlebex.push.agoo.QMBasePushActivity;
import com.torlebex.qmutil.TextUtil;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.UUID;

import unnamed.AppContextHolder;
import unnamed.GsonProvider;
import unnamed.PushLogger2;
import unnamed.PushNotificationHandler;

public class UmengPushActivity extends QMBasePushActivity {
    @Override
    public void onPushMessage(@Nullable HashMap<String, String> extraMap) {
        new PushNotificationHandler(this).handleNotification(extraMap);
    }

    /**
     * 处理启动点击
     */
    @Override
    public void handleLaunchIntent(Intent intent) {
        handleNotificationIntent(intent);
    }

    @Override
    public void handleNewIntent(Intent intent) {
        handleNotificationIntent(intent);
    }

    public final void handleNotificationIntent(Intent intent) {
        // The receipt below is sent before this payload is checked, so it goes out whether or not
        // a payload exists.
        String payload = intent.getStringExtra("payload");
        PushLogger2.log("push_log", "handleNotifocationFromIntent intent.dataString=" + intent.getDataString() + "\n" + "intent.getExtras=" + intent.getExtras());
        sendFeedbackMessage(intent);
        if (TextUtil.isNotEmpty(payload)) {
            HashMap<String, String> result = null;
            try {
                // If parsing throws, result stays null and onPushMessage still receives that null.
                result = GsonProvider.get().getGson().fromJson(payload, new TypeToken<HashMap<String, String>>() {
                }.getType());
            } catch (Exception e) {
                PushLogger2.log("push_log", "handleNotifocationFromIntent prase exception=" + e.getMessage());
            }

            PushLogger2.log("push_log", "handleNotifocationFromIntent extras=" + result);
            onPushMessage(result);

        } else {
            PushLogger2.log("push_log", "handleNotifocationFromIntent payload is empty");
            PushIntentHandler.handle(this, intent);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("push_log", "UmengPushActivity onCreate");
        // The fullscreen flags are set before super.onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    /**
     * The message id is the MD5 of gttask, client id and a random UUID, written as unsigned hex.
     * BigInteger drops leading zeros, so a hash whose first byte is 0x0a gives 31 characters
     * instead of 32. Returns false when gtaction is missing, is not an integer, or when any step
     * throws; otherwise it returns the SDK's result.
     */
    public boolean sendFeedbackMessage(Intent intent) {
        boolean result = false;
        try {
            String gttask = intent.getStringExtra("gttask");
            String gtaction = intent.getStringExtra("gtaction");
            String clientid = PushManager.getInstance().getClientid(AppContextHolder.getContext());
            String uuid = UUID.randomUUID().toString().replaceAll("-", "");
            // A null gttask or client id is joined in as the text "null".
            String rawcode = gttask + clientid + uuid;
            byte[] hash = MessageDigest.getInstance("MD5").digest(rawcode.getBytes(StandardCharsets.UTF_8));
            String messageid = new BigInteger(1, hash).toString(16);
            PushLogger2.log("push_log", String.format("回执参数获取: gttask=%1s, gtaction=%2s, clientid=%3s, uuid=%4s, messageId=%5s",gttask, gtaction, clientid, uuid, messageid));
            if (gtaction != null) {
                // A non-numeric gtaction throws NumberFormatException, which the catch below turns
                // into a false result.
                int actionid = Integer.parseInt(gtaction);
                PushLogger2.log("push_log", String.format("post 点击回执: gttask=%1s, gtaction=%2s, messageid=%3s",gttask, actionid, messageid));
                result = PushManager.getInstance().sendFeedbackMessage(AppContextHolder.getContext(), gttask, messageid, actionid);

            }
        } catch (Exception ignored) {
        }
        return result;
    }

}
