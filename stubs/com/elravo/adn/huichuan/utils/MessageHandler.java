// Stand-in for the closed UC Huichuan (Noah) ad SDK's main-thread handler that forwards messages
// to a callback.
package com.elravo.adn.huichuan.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageHandler extends Handler {
    public interface Callback {
        void handleMessage(Message msg);
    }

    private final Callback callback;

    public MessageHandler(Callback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
