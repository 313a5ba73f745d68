/*
 * Concrete right-button activity that hands each parsed body, possibly null, to a
 * PushNotificationHandler. The handler is created on the first message and then reused for this
 * activity instance.
 */
package com.torlebex.push.manufacturer.xiaomi;

import androidx.annotation.Nullable;

import java.util.HashMap;

import unnamed.PushNotificationHandler;

public class MiPushRightBtnClickActivity extends MiBaseRightBtnClickActivity {
    public PushNotificationHandler clickHandler;

    public PushNotificationHandler getClickHandler() {
        if (clickHandler == null) {
            clickHandler = new PushNotificationHandler(this);
        }
        return clickHandler;
    }

    @Override
    public void onPushMessage(@Nullable HashMap<String, String> body) {
        getClickHandler().handleNotification(body);
    }
}
