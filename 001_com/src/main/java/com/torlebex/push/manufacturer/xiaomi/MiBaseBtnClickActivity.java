/*
 * Base for activities opened by a notification button. It replaces the inherited listener dispatch
 * with its own path: each launch or new intent is parsed with the subclass's parseMessage on
 * ThreadExecutor, and the result is passed to onPushMessage. Unlike the inherited path, there is
 * no isFinishing check, and onPushMessage runs on whatever thread the executor uses.
 */
package com.torlebex.push.manufacturer.xiaomi;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.torlebex.push.agoo.QMBasePushActivity;

import java.util.HashMap;

import unnamed.ThreadExecutor;
import unnamed.PushLogger2;

public abstract class MiBaseBtnClickActivity extends QMBasePushActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Cleared before super.onCreate, so the inherited listener is never handed an intent; both
        // handle methods are overridden and do not read it.
        this.pushCallback = null;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    public static void dispatchMessage(MiBaseBtnClickActivity activity, HashMap body) {
        activity.onPushMessage(body);
    }

    public abstract HashMap<String, String> parseMessage(Intent intent);

    @Override
    public void handleLaunchIntent(Intent intent) {
        processIntent(intent);
    }

    @Override
    public void handleNewIntent(Intent intent) {
        processIntent(intent);
    }

    public void processIntent(final Intent intent) {
        ThreadExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HashMap body = null;
                try {
                    // A null intent skips parsing and dispatches a null body.
                    if (intent != null) {
                        body = parseMessage(intent);
                    }
                } catch (Throwable e) {
                    PushLogger2.log("qmaccs.BaseNotifyClick", "buildMessage error:" + e.getMessage());
                } finally {
                    // 解析失败时仍以 null 分发一次
                    try {
                        dispatchMessage(MiBaseBtnClickActivity.this, body);
                    } catch (Throwable e) {
                        PushLogger2.log("qmaccs.BaseNotifyClick", "onMessage error:" + e.getMessage());
                    }

                }
            }
        });
    }
}
