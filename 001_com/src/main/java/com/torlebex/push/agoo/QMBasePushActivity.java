/*
 * Base activity that feeds its launch and new intents into a push listener and receives parsed
 * message bodies through the abstract onPushMessage. onCreate and onNewIntent pass their intents
 * to pushCallback, which as a PushDispatcher is given the activity and the intent. The listener's
 * onMessage then calls onPushMessage unless the activity is finishing, and logs anything it
 * throws.
 */
package com.torlebex.push.agoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.HashMap;

import unnamed.PushDispatcher;
import unnamed.PushMessageListener;

public abstract class QMBasePushActivity extends Activity {
    /**
     * Subclasses may set this to null; both handle methods check for that and skip dispatch.
     */
    public PushMessageListener pushCallback = new PushMessageListener() {
        @Override
        public void onMessage(HashMap<String, String> body) {
            super.onMessage(body);

            if (QMBasePushActivity.this.isFinishing()) {
                return;
            }
            try {
                onPushMessage(body);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    public void handleLaunchIntent(Intent intent) {
        PushDispatcher dispatcher = pushCallback;
        if (dispatcher != null) {
            dispatcher.onActivityCreate(this, intent);
        }
    }

    public void handleNewIntent(Intent intent) {
        PushDispatcher dispatcher = pushCallback;
        if (dispatcher != null) {
            dispatcher.onActivityNewIntent(this, intent);
        }
    }

    public abstract void onPushMessage(@Nullable HashMap<String, String> body);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleLaunchIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNewIntent(intent);
    }
}
