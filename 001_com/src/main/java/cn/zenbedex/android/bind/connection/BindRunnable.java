/*
 * Passes a connected service's binder to ServiceBinder.onServiceConnected on the reporter's
 * executor. If that call throws, the reporter's listener is notified instead.
 */
package cn.zenbedex.android.bind.connection;

import android.content.ComponentName;
import android.os.IBinder;

final class BindRunnable implements Runnable {
    private BinderConnection connection;
    private ComponentName componentName;
    private IBinder binder;

    public BindRunnable(BinderConnection connection, ComponentName componentName, IBinder binder) {
        this.connection = connection;
        this.componentName = componentName;
        this.binder = binder;
    }

    @Override
    public final void run() {
        try {
            this.connection.serviceBinder.onServiceConnected(this.binder);
            return;
        } catch (Throwable throwable) {
            // Any throwable, including errors, ends in a listener notification, so a failed read
            // still reports; with no listener nothing happens.
            ServiceBinder serviceBinder = this.connection.serviceBinder;
            if (serviceBinder.listener != null) {
                ServiceBinder.unbind(serviceBinder);
            }
            return;
        }
    }
}
